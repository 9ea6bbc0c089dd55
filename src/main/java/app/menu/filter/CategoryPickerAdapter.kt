/*
 * Shows menu categories as RecyclerView rows with titles, and highlights expanded categories in
 * the theme's primary action colours. Callers push a whole new list through replaceItems, which
 * refreshes every row. Tapping a row passes its category to the optional click callback. The
 * ThemeStyler supplies the styling: the corner radius is applied once when a holder is created,
 * and the colours are applied on every bind.
 */
package app.menu.filter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.module.ui.ThemeStyler
import app.ui.adapter.BindingViewHolder
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout

class CategoryPickerAdapter(
    private val uiDecorator: ThemeStyler,
    private val itemClicked: ((MenuCategory2) -> Unit)?
) : RecyclerView.Adapter<CategoryPickerAdapter.CategoryViewHolder>() {
    private var items: MutableList<CategoryState> = ArrayList()

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<CategoryState>() {
            override fun areItemsTheSame(oldItem: CategoryState, newItem: CategoryState): Boolean =
                oldItem.isExpanded == newItem.isExpanded

            override fun areContentsTheSame(oldItem: CategoryState, newItem: CategoryState): Boolean =
                oldItem.category.id == newItem.category.id
        }
    }

    fun getItem(position: Int): CategoryState = items[position]

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val menuCategoryState = getItem(holder.adapterPosition)

        holder.titleView.text = menuCategoryState.category.title

        // The listener captures the category bound to this row; when itemClicked is null, taps do
        // nothing.
        holder.itemView.setOnClickListener { itemClicked?.invoke(menuCategoryState.category) }

        // Expanded rows fill with the primary action background and use the action text colour.
        // Collapsed rows are transparent and reuse that background colour for their text, which
        // inverts the palette.
        if(menuCategoryState.isExpanded) {
            holder.itemView.setBackgroundColor(uiDecorator.uiSettings.primaryActionBackgroundColour)
            holder.titleView.setTextColor(uiDecorator.uiSettings.primaryActionTextColour)
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            holder.titleView.setTextColor(uiDecorator.uiSettings.primaryActionBackgroundColour)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(parent).apply {
            // The root view is cast here, so the item layout's root must be a RoundedFrameLayout.
            uiDecorator.applyCornerRadius(itemView as RoundedFrameLayout)
            titleView.textSize = 16f
        }

    override fun getItemCount() = items.size

    /**
     * The id is the category id's hashCode widened to Long, so a category keeps the same item id
     * across calls to replaceItems.
     */
    override fun getItemId(position: Int): Long =
        getItem(position).category.id.hashCode().toLong()


    /**
     * Replaces the list contents in place, and a null argument leaves the list empty. A full
     * data-set change is then signalled, so every visible row rebinds.
     */
    fun replaceItems(newItems: List<CategoryState>?) {
        items.apply {
            clear()
            newItems?.let { addAll(newItems) }
        }
        notifyDataSetChanged()
    }

    class CategoryViewHolder(parentView: ViewGroup) : BindingViewHolder(R.layout.rv_item_menu_category_picker, parentView) {
        val titleView: TextView = itemView.findViewById<CustomFontTextView>(R.id.titleTv)
    }
}
