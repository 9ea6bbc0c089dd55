/*
 * Lists option items in a RecyclerView in one of three modes chosen from maxSelections and
 * compact: single select, multi-select checkboxes, or quantity steppers with increment and
 * decrement buttons. The selection is a list of option IDs that updateOptions takes from the
 * caller and edits in place; in quantity mode the same ID appears once per unit chosen. Every
 * selection change goes through refreshSelection, which rebinds all rows with a SELECTION_CHANGED
 * payload so only the controls are redrawn, and then notifies the listener. The listener stays
 * unset until updateOptions runs.
 */
package app.ui.modifier;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;
import com.robinhood.ticker.TickerView;

import app.support.ResourceIds;
import app.ui.adapter.BindingViewHolder;
import app.judo.util.AppExtensionsKt;
import app.module.ui.ThemeStyler;
import app.util.CurrencyFormatter;
import app.util.ImageLoader;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class OptionSelectAdapter extends RecyclerView.Adapter<OptionSelectAdapter.OptionViewHolder>
{
    public static final Companion companion = new Companion();

    /**
     * Starts empty until updateOptions supplies the real items.
     */
    public List<OptionSelectAdapter.OptionItem> options;

    /**
     * Selected option IDs, which can repeat in quantity mode; after updateOptions this is the
     * caller's own list.
     */
    public List<String> selectedIds;
    public boolean compact;
    /**
     * Cap on the total size of selectedIds. A value of 1 makes toggleSelection replace the current
     * choice instead of adding to it.
     */
    public int maxSelections;
    public boolean showPrices;

    /**
     * Null until updateOptions sets it; refreshSelection skips the call while it is null.
     */
    public SelectionListener listener;
    public final ThemeStyler uiDecorator;

    public OptionSelectAdapter(ThemeStyler uiDecorator)
    {
        Intrinsics.checkNotNullParameter(uiDecorator, "uiDecorator");
        this.uiDecorator = uiDecorator;
        this.options = kotlin.collections.CollectionsKt.emptyList();
        this.selectedIds = new ArrayList<>();
        this.maxSelections = 1;
        this.showPrices = true;
    }

    @Override
    public int getItemCount()
    {
        return this.options.size();
    }

    @Override
    public long getItemId(int position)
    {
        // The ID is the hash of the option ID, so it follows the option rather than its position.
        return (long) this.options.get(position).getOptionId().hashCode();
    }

    @Override
    public int getItemViewType(int position)
    {
        // View type 2 is quantity mode, 0 is single select when maxSelections is 1, and 1 covers
        // every other case. For example, compact with max 3 gives 2, non-compact with max 3 gives
        // 1, and compact with max 1 gives 0, because quantity mode needs more than one selection.
        return this.isQuantityMode() ? 2 : (this.maxSelections == 1 ? 0 : 1);
    }

    public final void bindCheckbox(final OptionSelectAdapter.OptionViewHolder holder, final OptionSelectAdapter.OptionItem option)
    {
        CompoundButton checkBox = holder.getCheckBox();
        // The checkbox is looked up without a check, so each use of it is null-checked.
        if (checkBox != null)
        {
            checkBox.setChecked(this.selectedIds.contains(option.getOptionId()));
        }

        // A row can be picked if its option is available and, in multi-select, either the cap is
        // not yet reached or the row is already selected. With max 3 and [a, b, c] selected, row d
        // is disabled and row a stays enabled for deselection. In single select the cap never
        // blocks, because toggleSelection replaces the choice.
        boolean canSelect = option.getAvailable() && !(this.maxSelections != 1 && this.selectedIds.size() >= this.maxSelections && !this.selectedIds.contains(option.getOptionId()));
        if (canSelect)
        {
            checkBox = holder.getCheckBox();
            if (checkBox != null)
            {
                checkBox.setEnabled(true);
            }

            // The whole row is the click target.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View it)
                {
                    toggleSelection(option);
                }
            });
        } else
        {
            checkBox = holder.getCheckBox();
            if (checkBox != null)
            {
                checkBox.setEnabled(false);
            }

            // Clearing the listener stops a recycled row from acting on the option it held before.
            holder.itemView.setOnClickListener(null);
        }

    }

    public final void bindQuantityControls(final OptionSelectAdapter.OptionViewHolder holder, final OptionSelectAdapter.OptionItem option)
    {
        // Count how many times this option is currently selected
        int quantity = 0;
        Iterator<String> iterator = this.selectedIds.iterator();

        while (iterator.hasNext())
        {
            String selectedId = iterator.next();
            if (Intrinsics.areEqual(selectedId, option.getOptionId()))
            {
                ++quantity;
                // Throws if the counter wraps past Integer.MAX_VALUE into negative values.
                if (quantity < 0)
                {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                }
            }
        }

        TickerView quantityView = holder.getQuantityView();
        if (quantityView != null)
        {
            quantityView.setText(String.valueOf(quantity));
        }

        // The increment limit counts all selections across every option, not just this one. With
        // max 3 and [a, a, b] selected, row a shows 2, increment is disabled on every row, and
        // decrement stays enabled for a and b.
        boolean canIncrement = option.getAvailable() && this.selectedIds.size() < this.maxSelections;
        boolean canDecrement = option.getAvailable() && quantity > 0;
        ImageView button;
        if (canIncrement)
        {
            button = holder.getIncrementButton();
            if (button != null)
            {
                button.setEnabled(true);
            }

            button = holder.getIncrementButton();
            if (button != null)
            {
                button.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View it)
                    {
                        // The cap is checked again at click time because the list may have grown
                        // since this row was bound.
                        if (readSelectedIds(OptionSelectAdapter.this).size() < readMaxSelections(OptionSelectAdapter.this) && readSelectedIds(OptionSelectAdapter.this).add(option.getOptionId()))
                        {
                            handleSelectionRefresh(OptionSelectAdapter.this);
                        }

                    }
                });
            }
        } else
        {
            button = holder.getIncrementButton();
            if (button != null)
            {
                button.setEnabled(false);
            }

            button = holder.getIncrementButton();
            if (button != null)
            {
                button.setOnClickListener(null);
            }
        }

        if (canDecrement)
        {
            button = holder.getDecrementButton();
            if (button != null)
            {
                button.setEnabled(true);
            }

            button = holder.getDecrementButton();
            if (button != null)
            {
                button.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View it)
                    {
                        // List.remove(Object) drops a single occurrence of the ID, which lowers
                        // this option's quantity by one.
                        if (readSelectedIds(OptionSelectAdapter.this).remove(option.getOptionId()))
                        {
                            handleSelectionRefresh(OptionSelectAdapter.this);
                        }

                    }
                });
            }
        } else
        {
            button = holder.getDecrementButton();
            if (button != null)
            {
                button.setEnabled(false);
            }

            button = holder.getDecrementButton();
            if (button != null)
            {
                button.setOnClickListener(null);
            }
        }

    }

    @Override
    public void onBindViewHolder(OptionSelectAdapter.OptionViewHolder holder, int position)
    {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Uses the holder's current adapter position rather than the position argument.
        final OptionSelectAdapter.OptionItem item = this.options.get(holder.getAdapterPosition());
        holder.getTitleView().setText(item.getTitle());
        TextView priceView;
        // The price view is hidden, not just emptied, when prices are off or the price is not
        // positive.
        if (this.showPrices && item.getPrice() > (double) 0)
        {
            priceView = holder.getPriceView();
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            Resources resources = itemView.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "holder.itemView.resources");
            priceView.setText("+" + CurrencyFormatter.formatAmountWithCents(resources, item.getPrice()));
            AppExtensionsKt.setVisible(holder.getPriceView(), true);
        } else
        {
            priceView = holder.getPriceView();
            priceView.setText(null);
            AppExtensionsKt.setVisible(holder.getPriceView(), false);
        }

        String url = item.getImageUrl();
        // A null or blank URL hides the image container.
        if (url != null && !StringsKt.isBlank(url))
        {
            AppExtensionsKt.setVisible(holder.getImageContainer(), true);
            // Loads the option's image into the row with the loader's default settings.
            ImageLoader.loadImageWithDefaults(holder.getImageView(), item.getImageUrl(), false, false, null, null, new Transformation[0], null, false, null, 956, null);
        } else
        {
            AppExtensionsKt.setVisible(holder.getImageContainer(), false);
            // The image must be cleared, or a recycled row could keep the picture of an earlier
            // option.
            ImageLoader.instance.clearImage(holder.getImageView());
        }

        View itemView = holder.itemView;
        // Alpha is applied to the row's children, so it takes effect only when the row root is a
        // ViewGroup.
        ViewGroup group = itemView instanceof ViewGroup ? (ViewGroup) itemView : null;
        if (item.getAvailable())
        {
            if (group != null)
            {
                Iterable children = AppExtensionsKt.children(group);
                if (children != null)
                {
                    Iterator iterator = children.iterator();

                    while (iterator.hasNext())
                    {
                        View it = (View) iterator.next();
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        it.setAlpha(1.0F);
                    }
                }
            }
        } else
        {
            if (group != null)
            {
                Iterable children = AppExtensionsKt.children(group);
                if (children != null)
                {
                    Iterator iterator = children.iterator();

                    while (iterator.hasNext())
                    {
                        View it = (View) iterator.next();
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        // Unavailable options are drawn at 60% opacity; available ones are set
                        // back to full opacity because holders are reused.
                        it.setAlpha(0.6F);
                    }
                }
            }
        }

        // The mode-specific controls are bound last, using the same helpers as the payload path
        // below.
        if (!this.isQuantityMode())
        {
            this.bindCheckbox(holder, item);
        } else
        {
            this.bindQuantityControls(holder, item);
        }

    }

    @Override
    public void onBindViewHolder(OptionSelectAdapter.OptionViewHolder holder, int position, List<Object> payloads)
    {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Only the first payload is checked. The SELECTION_CHANGED marker from refreshSelection
        // rebinds just the checkbox or quantity controls and leaves title, price, image and alpha
        // as they are.
        if (Intrinsics.areEqual(CollectionsKt.getOrNull(payloads, 0), "SELECTION_CHANGED"))
        {
            if (this.isQuantityMode())
            {
                this.bindQuantityControls(holder, this.options.get(holder.getAdapterPosition()));
            } else
            {
                this.bindCheckbox(holder, this.options.get(holder.getAdapterPosition()));
            }
        } else
        {
            // Any other payload falls back to the RecyclerView default, which performs the full
            // bind above.
            super.onBindViewHolder(holder, position, payloads);
        }

    }

    @Override
    public OptionSelectAdapter.OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Intrinsics.checkNotNullParameter(parent, "parent");
        OptionSelectAdapter.OptionViewHolder holder;
        // viewType values come from getItemViewType; any other value is rejected with an
        // exception.
        switch (viewType)
        {
            case 0:
                holder = OptionSelectAdapter.OptionViewHolder.companion.createSingleSelect(parent);
                break;
            case 1:
                holder = OptionSelectAdapter.OptionViewHolder.companion.createMultiSelect(parent);
                break;
            case 2:
                holder = OptionSelectAdapter.OptionViewHolder.companion.createQuantitySelect(parent);
                break;
            default:
                throw new IllegalArgumentException("Invalid View Type: " + viewType);
        }

        // Every view slot is styled once per holder, whatever the layout.
        this.uiDecorator.styleTextAndLinks(holder.getTitleView());
        this.uiDecorator.styleTextAndLinks(holder.getPriceView());
        this.uiDecorator.styleCompoundButton(holder.getCheckBox());
        this.uiDecorator.styleTicker(holder.getQuantityView());
        this.uiDecorator.tintImage(holder.getIncrementButton());
        this.uiDecorator.tintImage(holder.getDecrementButton());
        this.uiDecorator.applyCornerRadius(holder.getImageContainer());
        return holder;
    }

    public final void toggleSelection(OptionSelectAdapter.OptionItem option)
    {
        // In single select, tapping an unselected option replaces the whole selection and tapping
        // the selected one clears it. With [a] selected, tapping b gives [b], and tapping b again
        // gives [].
        if (this.maxSelections == 1)
        {
            if (!this.selectedIds.contains(option.getOptionId()))
            {
                this.selectedIds.clear();
                this.selectedIds.add(option.getOptionId());
            } else
            {
                this.selectedIds.clear();
            }
        } else if (!this.selectedIds.remove(option.getOptionId()))
        {
            // In multi-select, the condition above removes a selected option. An unselected one is
            // added only while under the cap, so with max 2 and [a, b] selected, tapping c changes
            // nothing, though rows and listener are still refreshed.
            if (this.selectedIds.size() < this.maxSelections)
            {
                this.selectedIds.add(option.getOptionId());
            }
        }

        this.refreshSelection();
    }

    public final void refreshSelection()
    {
        // Every row is notified, because the enabled state of each row depends on the overall
        // selection count.
        this.notifyItemRangeChanged(0, this.getItemCount(), "SELECTION_CHANGED");
        if (this.listener != null)
        {
            this.listener.onSelectionChanged();
        }

    }

    /**
     * Replaces all state at once and keeps the caller's selected list by reference, so later edits
     * appear in that list.
     */
    public final void updateOptions(List<OptionSelectAdapter.OptionItem> options, List<String> selectedProductIds, int maxSelections, boolean showPrices, boolean compact, OptionSelectAdapter.SelectionListener onProductModifiedListener)
    {
        Intrinsics.checkNotNullParameter(options, "options");
        Intrinsics.checkNotNullParameter(selectedProductIds, "selectedProductIds");
        Intrinsics.checkNotNullParameter(onProductModifiedListener, "onProductModifiedListener");
        this.options = options;
        this.selectedIds = selectedProductIds;
        this.maxSelections = maxSelections;
        this.showPrices = showPrices;
        this.compact = compact;
        this.listener = onProductModifiedListener;
        // A full refresh is used because a new maxSelections or compact flag can change the view
        // type of every row.
        this.notifyDataSetChanged();
    }

    public final boolean isQuantityMode()
    {
        // Quantity mode needs both the compact flag and room for more than one selection.
        return this.compact && this.maxSelections > 1;
    }

    /**
     * Static accessors read by the anonymous click listeners in bindQuantityControls.
     */
    public static final int readMaxSelections(OptionSelectAdapter adapter)
    {
        return adapter.maxSelections;
    }

    public static final List readSelectedIds(OptionSelectAdapter adapter)
    {
        return adapter.selectedIds;
    }

    /**
     * Forwards to toggleSelection.
     */
    public static final void handleOptionClick(OptionSelectAdapter adapter, OptionSelectAdapter.OptionItem option)
    {
        adapter.toggleSelection(option);
    }

    /**
     * Forwards to refreshSelection.
     */
    public static final void handleSelectionRefresh(OptionSelectAdapter adapter)
    {
        adapter.refreshSelection();
    }

    /**
     * Immutable description of one option row; ID and title must be non-null, while the image URL
     * may be null.
     */
    public static final class OptionItem
    {
        public final String optionId;
        public final String title;
        public final double price;
        public final String imageUrl;
        /**
         * Unavailable options are dimmed and cannot be selected or stepped.
         */
        public final boolean available;

        public final String getOptionId()
        {
            return this.optionId;
        }

        public final String getTitle()
        {
            return this.title;
        }

        public final double getPrice()
        {
            return this.price;
        }

        public final String getImageUrl()
        {
            return this.imageUrl;
        }

        public final boolean getAvailable()
        {
            return this.available;
        }

        public OptionItem(String id, String title, double price, String imageUrl, boolean available)
        {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(title, "title");

            this.optionId = id;
            this.title = title;
            this.price = price;
            this.imageUrl = imageUrl;
            this.available = available;
        }

        @Override
        public String toString()
        {
            return "AbstractModifierOption(id=" + this.optionId + ", title=" + this.title + ", price=" + this.price + ", image=" + this.imageUrl + ", available=" + this.available + ")";
        }

        @Override
        public int hashCode()
        {
            String idValue = this.optionId;
            int imageHash = 0;
            // Combines the fields with the usual multiply-by-31 scheme; a null ID, title or image
            // URL contributes 0, and the flag contributes 1 or 0.
            int result = ((idValue != null ? idValue.hashCode() : 0) * 31 + (this.title != null ? this.title.hashCode() : 0)) * 31 + Double.hashCode(this.price);
            if (this.imageUrl != null)
            {
                imageHash = this.imageUrl.hashCode();
            }

            int combined = (result * 31 + imageHash) * 31;
            return combined + (this.available ? 1 : 0);
        }

        @Override
        public boolean equals(Object other)
        {
            // Two items are equal only when all five fields match, with prices compared through
            // Double.compare.
            if (this != other)
            {
                if (other instanceof OptionSelectAdapter.OptionItem)
                {
                    OptionSelectAdapter.OptionItem item = (OptionSelectAdapter.OptionItem) other;
                    if (Intrinsics.areEqual(this.optionId, item.optionId) && Intrinsics.areEqual(this.title, item.title) && Double.compare(this.price, item.price) == 0 && Intrinsics.areEqual(this.imageUrl, item.imageUrl) && this.available == item.available)
                    {
                        return true;
                    }
                }

                return false;
            } else
            {
                return true;
            }
        }
    }

    public interface SelectionListener
    {
        void onSelectionChanged();
    }

    /**
     * Holds every view that any of the three layouts may contain.
     */
    public static final class OptionViewHolder extends BindingViewHolder
    {
        public static final OptionViewHolder.OptionViewHolderFactory companion = new OptionViewHolder.OptionViewHolderFactory();
        public final CompoundButton checkBox;
        public final TextView titleView;
        public final TextView priceView;
        public final ImageView incrementButton;
        public final ImageView decrementButton;
        public final TickerView quantityView;
        public final ImageView imageView;
        public final RoundedFrameLayout imageContainer;

        public final TextView getTitleView()
        {
            return this.titleView;
        }

        public final TextView getPriceView()
        {
            return this.priceView;
        }

        public final ImageView getIncrementButton()
        {
            return this.incrementButton;
        }

        public final ImageView getDecrementButton()
        {
            return this.decrementButton;
        }

        public final TickerView getQuantityView()
        {
            return this.quantityView;
        }

        public final CompoundButton getCheckBox()
        {
            return this.checkBox;
        }

        public final ImageView getImageView()
        {
            return this.imageView;
        }

        public final RoundedFrameLayout getImageContainer()
        {
            return this.imageContainer;
        }

        public OptionViewHolder(int layout, ViewGroup parent)
        {
            super(layout, parent);

            // The checkbox, the buttons and the quantity view are looked up without checks and
            // stay null when the layout lacks them. Title, price, image and image container are
            // required, and the Kotlin checks throw if any is missing.
            this.checkBox = (CompoundButton) this.itemView.findViewById(R.id.checkBox);
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            DefaultFontTextView textView = (DefaultFontTextView) itemView.findViewById(ResourceIds.title);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.title");
            this.titleView = textView;
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            textView = (DefaultFontTextView) itemView.findViewById(ResourceIds.price);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.price");
            this.priceView = textView;
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            this.incrementButton = (ImageView) itemView.findViewById(ResourceIds.increment);
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            this.decrementButton = (AppCompatImageView) itemView.findViewById(ResourceIds.decrement);
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            this.quantityView = (TickerView) itemView.findViewById(ResourceIds.quantity);
            View img = this.itemView.findViewById(sqip.cardentry.R.id.image);
            Intrinsics.checkNotNullExpressionValue(img, "itemView.findViewById(R.id.image)");
            this.imageView = (ImageView) img;
            img = this.itemView.findViewById(R.id.imageContainer);
            Intrinsics.checkNotNullExpressionValue(img, "itemView.findViewById(R.id.imageContainer)");
            this.imageContainer = (RoundedFrameLayout) img;
        }

        public static final class OptionViewHolderFactory
        {
            /**
             * Each factory method pairs one view type with its row layout.
             */
            public final OptionSelectAdapter.OptionViewHolder createSingleSelect(ViewGroup parent)
            {
                Intrinsics.checkNotNullParameter(parent, "parent");
                return new OptionSelectAdapter.OptionViewHolder(R.layout.rv_item_single_select_option, parent);
            }

            public final OptionSelectAdapter.OptionViewHolder createMultiSelect(ViewGroup parent)
            {
                Intrinsics.checkNotNullParameter(parent, "parent");
                return new OptionSelectAdapter.OptionViewHolder(R.layout.rv_item_multi_select_option, parent);
            }

            public final OptionSelectAdapter.OptionViewHolder createQuantitySelect(ViewGroup parent)
            {
                Intrinsics.checkNotNullParameter(parent, "parent");
                return new OptionSelectAdapter.OptionViewHolder(R.layout.rv_item_quantity_select_option, parent);
            }
        }
    }

    public static final class Companion
    {
    }
}
