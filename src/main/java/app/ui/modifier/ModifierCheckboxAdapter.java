/*
 * Shows a product modifier's options as a RecyclerView list of checkbox rows and lets the user
 * pick up to maxSelections of them. The selection is the caller's own list of option IDs, and
 * toggleOption edits that list in place, so the caller reads the result from it after the listener
 * fires. Each toggle rebinds every row, because whether an unselected row is enabled depends on
 * how many IDs are selected overall. Views are styled once in onCreateViewHolder and filled in
 * onBindViewHolder on each bind.
 */
package app.ui.modifier;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.dorvono.peppersdk.model.menu.ProductModifier;

import app.support.ResourceIds;
import app.ui.adapter.BindingViewHolder;
import app.module.ui.ThemeStyler;
import app.util.CurrencyFormatter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ModifierCheckboxAdapter extends RecyclerView.Adapter<ModifierCheckboxAdapter.CheckboxViewHolder> {
   public final ThemeStyler uiDecorator;
   public final List<ProductModifier.ModifierOption> options;
   /**
    * The caller owns this list of selected option IDs; the adapter adds and removes entries on it
    * directly rather than copying it.
    */
   public final List<String> selectedIds;
   /**
    * Upper bound on selectedIds.size(). With 0, every unselected row is disabled from the start,
    * because 0 >= 0 already holds.
    */
   public final int maxSelections;
   public final boolean showPrices;
   /**
    * Called after every toggle, including a toggle that changed nothing because the cap was
    * reached.
    */
   public final ModifierCheckboxAdapter.CheckboxSelectionListener listener;

   public ModifierCheckboxAdapter(ThemeStyler uiDecorator, List<? extends ProductModifier.ModifierOption> options, List<String> selectedProductIds, int maxSelections, boolean showPrices, ModifierCheckboxAdapter.CheckboxSelectionListener onProductModifiedListener) {
      super();
      Intrinsics.checkNotNullParameter(uiDecorator, "uiDecorator");
      Intrinsics.checkNotNullParameter(options, "options");
      Intrinsics.checkNotNullParameter(selectedProductIds, "selectedProductIds");
      Intrinsics.checkNotNullParameter(onProductModifiedListener, "onProductModifiedListener");
      this.uiDecorator = uiDecorator;
      this.options = (List<ProductModifier.ModifierOption>) options;
      this.selectedIds = selectedProductIds;
      this.maxSelections = maxSelections;
      this.showPrices = showPrices;
      this.listener = onProductModifiedListener;
   }

   /**
    * Static entry point that forwards to toggleOption on the given adapter.
    */
   public static final void handleOptionClick(ModifierCheckboxAdapter adapter, ProductModifier.ModifierOption option) {
      adapter.toggleOption(option);
   }

   @Override
   public int getItemCount() {
      return this.options.size();
   }

   @Override
   public void onBindViewHolder(final ModifierCheckboxAdapter.CheckboxViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // Reads the holder's current adapter position rather than the position argument, so the
      // option matches where the row sits now.
      final ProductModifier.ModifierOption option = this.options.get(holder.getAdapterPosition());
      holder.getTitleView().setText(option.getTitle());
      TextView priceView;
      // Prices show only when showPrices is on and the price is positive; a zero or negative price
      // leaves the field blank.
      if (this.showPrices && option.getPrice() > (double)0) {
         priceView = holder.getPriceView();
         View itemView = holder.itemView;

         Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
         Resources resources = itemView.getResources();
         Intrinsics.checkNotNullExpressionValue(resources, "holder.itemView.resources");
         // The amount is formatted with a leading plus sign; a price of 1.5, for example, shows as
         // "+" followed by the formatted amount.
         priceView.setText("+" + CurrencyFormatter.formatAmountWithCents(resources, option.getPrice()));
      } else {
         priceView = holder.getPriceView();
         // The text must be cleared because holders are recycled and could still show a price from
         // an earlier option.
         priceView.setText((CharSequence)null);
      }

      holder.getCheckBox().setChecked(this.selectedIds.contains(option.getId()));
      boolean canSelect = true;
      // An unselected row is locked once the cap is reached, while selected rows stay enabled so
      // they can be deselected. For example, with maxSelections 2 and [a, b] selected, row c is
      // disabled and rows a and b stay clickable.
      if (this.selectedIds.size() >= this.maxSelections && !this.selectedIds.contains(option.getId())) {
         canSelect = false;
      }

      if (canSelect) {
         holder.getCheckBox().setEnabled(true);
         // The whole row is the click target, not just the checkbox, and the listener captures the
         // option from this bind.
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               ModifierCheckboxAdapter.this.toggleOption(option);
            }
         });
      } else {
         holder.getCheckBox().setEnabled(false);
         // Removing the listener keeps a recycled row from toggling the option it showed before.
         holder.itemView.setOnClickListener((View.OnClickListener)null);
      }

   }

   @Override
   public ModifierCheckboxAdapter.CheckboxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Styling happens here, once per holder, so rebinds don't repeat it.
      ModifierCheckboxAdapter.CheckboxViewHolder holder = ModifierCheckboxAdapter.CheckboxViewHolder.companion.createCheckbox(parent);
      this.uiDecorator.styleTextAndLinks(holder.getTitleView());
      this.uiDecorator.styleTextAndLinks(holder.getPriceView());
      this.uiDecorator.styleCompoundButton(holder.getCheckBox());
      return holder;
   }

   public final void toggleOption(ProductModifier.ModifierOption option) {
      // List.remove returns true when the ID was already selected, which is the deselect case;
      // otherwise the ID is added only while under the cap. With maxSelections 2 and [a, b]
      // selected, toggling c removes nothing and adds nothing.
      if (!this.selectedIds.remove(option.getId()) && this.selectedIds.size() < this.maxSelections) {
         List<String> ids = this.selectedIds;
         String id = option.getId();
         Intrinsics.checkNotNullExpressionValue(id, "product.id");
         ids.add(id);
      }

      // Every row is refreshed, because reaching or leaving the cap changes which other rows are
      // enabled.
      this.notifyItemRangeChanged(0, this.getItemCount());
      this.listener.onSelectionChanged();
   }

   /**
    * Holds the checkbox, title and price views of one row, looked up once when the row layout is
    * inflated.
    */
   public static final class CheckboxViewHolder extends BindingViewHolder {
      public static final ModifierCheckboxAdapter.CheckboxViewHolder.CheckboxViewHolderFactory companion = new ModifierCheckboxAdapter.CheckboxViewHolder.CheckboxViewHolderFactory();
      public CompoundButton checkBox;
      public TextView titleView;
      public TextView priceView;

      public final CompoundButton getCheckBox() {
         return this.checkBox;
      }

      public final TextView getPriceView() {
         return this.priceView;
      }

      public final TextView getTitleView() {
         return this.titleView;
      }

      public CheckboxViewHolder(int layout, ViewGroup parent) {
         super(layout, parent);

         // The Kotlin null checks here throw if the layout lacks any of the three views.
         View view = this.itemView.findViewById(R.id.checkBox);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.checkBox)");
         this.checkBox = (CompoundButton)view;
         view = this.itemView;
         Intrinsics.checkNotNullExpressionValue(view, "itemView");
         DefaultFontTextView textView = (DefaultFontTextView)view.findViewById(ResourceIds.title);
         Intrinsics.checkNotNullExpressionValue(textView, "itemView.title");
         this.titleView = textView;
         view = this.itemView;
         Intrinsics.checkNotNullExpressionValue(view, "itemView");
         textView = (DefaultFontTextView)view.findViewById(ResourceIds.price);
         Intrinsics.checkNotNullExpressionValue(textView, "itemView.price");
         this.priceView = textView;
      }

      public static final class CheckboxViewHolderFactory {
         /**
          * Always inflates the multi-select option layout for these rows.
          */
         public final ModifierCheckboxAdapter.CheckboxViewHolder createCheckbox(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            return new ModifierCheckboxAdapter.CheckboxViewHolder(R.layout.rv_item_multi_select_option_oc1, parent);
         }
      }
   }

   /**
    * Lets the owner react after selectedIds has been changed.
    */
   public interface CheckboxSelectionListener {
      void onSelectionChanged();
   }
}
