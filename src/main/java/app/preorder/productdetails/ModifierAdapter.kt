/*
 * Shows one row per product modifier, each with a title, an optional quantity label and a nested
 * option list. Each row holder gets its own OptionSelectAdapter when it is created. Binding turns
 * the modifier's options, or else its products, into OptionItem lists and passes them on with the
 * modifier's current selections and limits. When a nested selection changes, the outer listener is
 * told and the row's quantity label is worked out again from the same modifier object.
 */
package app.preorder.productdetails

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView
import com.dorvono.peppersdk.model.menu.ProductModifier
import app.judo.util.setVisible
import app.module.ui.ThemeStyler
import app.placeholder.Placeholder
import app.ui.adapter.BindingViewHolder
import app.ui.adapter.DiffListAdapter
import app.ui.modifier.ModifierListView
import app.ui.modifier.OptionSelectAdapter

class ModifierAdapter(
    private val uiDecorator: ThemeStyler,
    private val changeListener: ModifierListView.SelectionListener?
) : DiffListAdapter<ProductModifier, ModifierAdapter.ModifierViewHolder>(diffCallback) {

    /**
     * Item ids come from hashCode of the modifier id, so they depend only on that id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModifierViewHolder {
        // Styling and the nested adapter are set up once per holder here, so onBindViewHolder can
        // cast the existing adapter and only feed it new data.
        return ModifierViewHolder(parent).apply {
            uiDecorator.styleTextAndLinks(titleView)
            uiDecorator.styleTextAndLinks(selectedLabel)
            optionsRecycler.adapter = OptionSelectAdapter(uiDecorator)
        }
    }

    private fun updateQuantityLabel(holder: ModifierViewHolder, modifier: ProductModifier) {
        // For quantity-select modifiers the label shows the chosen count against the maximum: 2
        // selected options plus 1 selected product with a maximum of 5 fills the placeholders with
        // 3 and 5.
        if (modifier.shouldUseQuantitySelect()) {
            holder.selectedLabel.text =
                holder.selectedLabel.resources.getString(R.string.product_details_quantity_modifier_label,
                    Placeholder.withQuantity((modifier.selectedOptions.size + modifier.selectedProducts.size).toString()),
                    Placeholder.withRequiredQuantity(modifier.maxOptionSelectionCount.toString()))
            holder.selectedLabel.setVisible(true)
        } else {
            // Other modifiers get an empty, hidden label, so a recycled holder keeps no text from
            // an earlier row.
            holder.selectedLabel.text = null
            holder.selectedLabel.setVisible(false)
        }
    }

    override fun onBindViewHolder(holder: ModifierViewHolder, position: Int) {
        val modifier = getItem(holder.adapterPosition)
        holder.titleView.text = modifier.title
        updateQuantityLabel(holder, modifier)
        val selectAdapter = holder.optionsRecycler.adapter as OptionSelectAdapter
        // Options take priority, and products are only used when there are no options; with
        // neither, updateOptions is not called.
        if (modifier.options.size > 0) {
            val optionItems = ArrayList<OptionSelectAdapter.OptionItem>(modifier.options.size)
            for (option in modifier.options) {
                // Options are always marked available, whereas product items take their
                // availability from product.isAvailable.
                optionItems.add(OptionSelectAdapter.OptionItem(option.id, option.title, option.price, option.image, true))
            }
            // The listener object captures this holder and modifier, so each change both tells the
            // outer listener and recomputes this row's label.
            selectAdapter.updateOptions(optionItems, modifier.selectedOptions, modifier.maxOptionSelectionCount,
                !modifier.isBundleModifier, modifier.shouldUseQuantitySelect(),
                object : OptionSelectAdapter.SelectionListener {
                    override fun onSelectionChanged() {
                        changeListener?.onSelectionChanged()
                        updateQuantityLabel(holder, modifier)
                    }
                }
            )
        } else if (modifier.products.size > 0) {
            val optionItems = ArrayList<OptionSelectAdapter.OptionItem>(modifier.products.size)
            for (product in modifier.products) {
                optionItems.add(OptionSelectAdapter.OptionItem(product.id, product.title, product.price, product.image, product.isAvailable))
            }
            selectAdapter.updateOptions(optionItems, modifier.selectedProducts, modifier.maxOptionSelectionCount,
                !modifier.isBundleModifier, modifier.shouldUseQuantitySelect(),
                object : OptionSelectAdapter.SelectionListener {
                    override fun onSelectionChanged() {
                        changeListener?.onSelectionChanged()
                        updateQuantityLabel(holder, modifier)
                    }
                }
            )
        }
    }

    /**
     * Holds the three views looked up once from the inflated row layout.
     */
    class ModifierViewHolder(parent: ViewGroup)
        : BindingViewHolder(R.layout.rv_item_product_modifier, parent) {
        val titleView: TextView = itemView.findViewById<DefaultFontTextView>(R.id.title)
        val optionsRecycler: RecyclerView = itemView.findViewById(R.id.optionsRv)
        val selectedLabel: TextView = itemView.findViewById<DefaultFontTextView>(R.id.selectedLabelTv)
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ProductModifier>() {
            override fun areItemsTheSame(oldItem: ProductModifier, newItem: ProductModifier): Boolean = oldItem.id == newItem.id
            // Returning false marks every matched row as changed, so each list update rebinds
            // every surviving row and gives its nested adapter fresh items.
            override fun areContentsTheSame(oldItem: ProductModifier, newItem: ProductModifier): Boolean = false
        }
    }
}
