/*
 * Shows tip options as a row of joined toggle cells in a flexbox list: the first and last cells
 * are rounded on their outer corners and the middle cells are square. The adapter holds the chosen
 * tip, and onBindViewHolder checks each row against it to pick filled or outlined styling.
 * Clicking a cell only reports the tip through the callback, so the caller must call selectTip to
 * move the highlight.
 */
package app.checkout.summary

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import app.module.ui.ThemeStyler
import app.ui.adapter.BindingViewHolder
import app.ui.adapter.DiffListAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.elnono.tenants.lostcoffee.R

class TipAdapter(
    private val uiDecorator: ThemeStyler,
    private val tipPickedCallback: (CheckoutTip) -> Unit
) : DiffListAdapter<CheckoutTip, TipAdapter.TipViewHolder>(diffCallback) {

    /**
     * Tip drawn as chosen; while null, no cell is highlighted.
     */
    private var selectedTip: CheckoutTip? = null

    /**
     * The border always uses the primary action background colour, and only the fill changes, so a
     * selected cell and an unselected one swap fill and text colours. At a display density of 2.0,
     * 1.5 dp becomes 3.0 px, truncated to 3.
     */
    private fun createTipBackground(resources: Resources, isBackgoundFilled: Boolean): GradientDrawable {
        // Border width of 1.5 DP converted to pixels
        val borderPixleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5F, resources.displayMetrics)

        val drawable = GradientDrawable()
        drawable.setStroke(borderPixleWidth.toInt(), uiDecorator.uiSettings.primaryActionBackgroundColour)
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(if (isBackgoundFilled) uiDecorator.uiSettings.primaryActionBackgroundColour else uiDecorator.uiSettings.primaryActionTextColour)

        return drawable
    }

    private fun createCenterBackground(resources: Resources, isBackgoundFilled: Boolean): Drawable {
        val xDimPixles = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5F, resources.displayMetrics).toInt()
        val drawable = createTipBackground(resources, isBackgoundFilled)
        return LayerDrawable(arrayOf(drawable)).apply {
            // Negative insets push the shape half a stroke past both side edges, so the borders of
            // neighbouring cells overlap rather than doubling up; a 3 px stroke gives -3 / 2 = -1
            // in integer division.
            setLayerInset(0, -xDimPixles / 2, 0, -xDimPixles / 2, 0)
        }
    }

    private fun createLeftEndBackground(resources: Resources, isBackgoundFilled: Boolean): Drawable {
        val xDimPixles = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5F, resources.displayMetrics).toInt()
        val drawable = createTipBackground(resources, isBackgoundFilled)
        // The radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the left corners are rounded.
        drawable.cornerRadii = floatArrayOf(
            uiDecorator.buttonCornerRadius, uiDecorator.buttonCornerRadius,
            0F, 0F, 0F, 0F,
            uiDecorator.buttonCornerRadius, uiDecorator.buttonCornerRadius)
        return LayerDrawable(arrayOf(drawable)).apply {
            // Only the inner right edge is widened; the left edge is the outer end of the row.
            setLayerInset(0, 0, 0, -xDimPixles / 2, 0)
        }
    }

    private fun createRightEndBackground(resources: Resources, isBackgoundFilled: Boolean): Drawable {
        val xDimPixles = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5F, resources.displayMetrics).toInt()
        val drawable = createTipBackground(resources, isBackgoundFilled)
        // Same pair order as above, so only the top-right and bottom-right corners are rounded.
        drawable.cornerRadii = floatArrayOf(
            0F, 0F,
            uiDecorator.buttonCornerRadius,
            uiDecorator.buttonCornerRadius,
            uiDecorator.buttonCornerRadius,
            uiDecorator.buttonCornerRadius,
            0F, 0F)
        return LayerDrawable(arrayOf(drawable)).apply {
            setLayerInset(0, -xDimPixles / 2, 0, 0, 0)
        }
    }

    fun selectTip(tip: CheckoutTip) {
        updateSelectedTip(tip)
    }

    override fun onBindViewHolder(holder: TipViewHolder, position: Int) {
        val adapterPosition = holder.adapterPosition

        val tip = getItem(adapterPosition)

        // With a single item, the first-item branch below wins, so that cell is rounded only on
        // its left.
        val isFirstItem = adapterPosition == 0
        val isLastItem = itemCount - 1 == adapterPosition
        val selected = this.selectedTip
        // A tip counts as chosen when its amount matches, or when both its scheme and value match
        // the chosen tip.
        val selectedBackground = selected != null &&
            (selected.monetaryValue == tip.monetaryValue || (selected.scheme == tip.scheme && selected.value == tip.value))

        holder.valueView.text = tip.stringValue
        holder.valueView.setOnClickListener {
            tipPickedCallback(tip)
        }

        when {
            isFirstItem -> {
                // The tag records the cell's shape and selection state, for example "LEFT_true",
                // so the drawable is rebuilt only when one of them changes on a reused holder.
                if (holder.container.tag != "LEFT_$selectedBackground") {
                    holder.container.tag = "LEFT_$selectedBackground"
                    holder.container.background = createLeftEndBackground(holder.itemView.resources, selectedBackground)
                }
            }
            isLastItem -> {
                if (holder.container.tag != "RIGHT_$selectedBackground") {
                    holder.container.tag = "RIGHT_$selectedBackground"
                    holder.container.background = createRightEndBackground(holder.itemView.resources, selectedBackground)
                }
            }
            else -> {
                if (holder.container.tag != "CENTER_$selectedBackground") {
                    holder.container.tag = "CENTER_$selectedBackground"
                    holder.container.background = createCenterBackground(holder.itemView.resources, selectedBackground)
                }
            }
        }

        // The text takes the colour opposite to the fill so it stays readable in both states.
        if (selectedBackground) {
            if (holder.valueView.currentTextColor != uiDecorator.uiSettings.primaryActionTextColour) {
                holder.valueView.setTextColor(uiDecorator.uiSettings.primaryActionTextColour)
            }
        } else {
            if (holder.valueView.currentTextColor != uiDecorator.uiSettings.primaryActionBackgroundColour) {
                holder.valueView.setTextColor(uiDecorator.uiSettings.primaryActionBackgroundColour)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipViewHolder {
        val viewHolder = TipViewHolder(parent)
        // MATCH_PARENT with flexGrow 1 makes the cells share the width of the flex line.
        viewHolder.itemView.layoutParams = FlexboxLayoutManager.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            flexGrow = 1.0f
        }
        return viewHolder
    }

    private fun updateSelectedTip(selectedTip: CheckoutTip) {
        // Picking the tip that is already chosen does nothing; otherwise every row is rebound,
        // because the old highlight could be on any row.
        if (this.selectedTip != selectedTip) {
            this.selectedTip = selectedTip
            this.notifyItemRangeChanged(0, this.itemCount)
        }
    }

    class TipViewHolder(parent: ViewGroup) : BindingViewHolder(R.layout.rv_item_checkout_tip, parent) {
        val container = itemView as FrameLayout
        val valueView: TextView = itemView.findViewById(R.id.tipValueTv)
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<CheckoutTip>() {
            override fun areItemsTheSame(oldItem: CheckoutTip, newItem: CheckoutTip): Boolean {
                // Returning false means DiffUtil treats every item as new on each update, so
                // areContentsTheSame is never reached for a matched pair.
                return false
            }

            override fun areContentsTheSame(oldItem: CheckoutTip, newItem: CheckoutTip): Boolean {
                return oldItem.stringValue == newItem.stringValue
            }
        }
    }
}
