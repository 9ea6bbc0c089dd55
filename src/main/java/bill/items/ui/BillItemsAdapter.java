/*
 * Binds bill payment items to list rows. Each row shows an optional count, the title, a price
 * formatted from OrderBillCalculator.itemTotal, and a secondary line holding either the joined
 * modifiers or the ordering user's name. View holders find four text views in one row layout.
 * onCreateViewHolder styles those views once through the ThemeStyler and fixes the counter's
 * visibility, and onBindViewHolder fills their text for each position.
 */
package bill.items.ui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;

import app.support.ResourceIds;
import app.bill.splittable.PaymentItem;
import app.module.ui.ThemeStyler;
import app.placeholder.Placeholder;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;
import app.judo.util.AppExtensionsKt;
import app.util.CurrencyFormatter;
import app.util.OrderBillCalculator;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class BillItemsAdapter extends DiffListAdapter<PaymentItem, BillItemsAdapter.BillItemViewHolder> {

    public static final Companion Companion = new Companion(null);
    public static final DiffUtil.ItemCallback<PaymentItem> diffCallback = new DiffUtil.ItemCallback<PaymentItem>() {
        @Override
        public boolean areItemsTheSame(@NotNull PaymentItem oldItem, @NotNull PaymentItem newItem) {
            // Two rows are treated as the same entry when their items' hash codes match.
            return oldItem.hashCode() == newItem.hashCode();
        }

        @Override
        public boolean areContentsTheSame(@NotNull PaymentItem oldItem, @NotNull PaymentItem newItem) {
            return true;
        }
    };

    /**
     * When false the counter view is hidden at creation and its text cleared on every bind; when
     * true it shows the item's count.
     */
    public final boolean showCounter;
    public final ThemeStyler decorator;

    public BillItemsAdapter(boolean showCounter, @NotNull ThemeStyler uiDecorator) {
        super(diffCallback);
        this.showCounter = showCounter;
        this.decorator = uiDecorator;
    }

    @Override
    public void onBindViewHolder(@NotNull BillItemsAdapter.BillItemViewHolder holder, int position) {
        PaymentItem data = getItem(holder.getAdapterPosition());
        if (this.showCounter) {
            TextView counterView = holder.getCounterTv();
            View itemView = holder.itemView;
            // The count passes through Placeholder.withCount before being inserted into the
            // counter_placeholder string resource.
            counterView.setText(itemView.getContext()
                    .getString(R.string.counter_placeholder, Placeholder.companion.withCount(data.getCount())));
        } else {
            holder.getCounterTv().setText(null);
        }

        holder.getProductNameTv().setText(data.getTitle());
        TextView priceView = holder.getPriceTv();
        View itemView = holder.itemView;
        Resources resources = itemView.getResources();
        // Price is the calculator's total for this one item, formatted with cents using the row's
        // resources.
        priceView.setText(CurrencyFormatter.formatAmountWithCents(resources, OrderBillCalculator.Companion.itemTotal(data)));
        Collection<PaymentItem> modifiers = data.getModifiers();
        boolean noModifiers;
        // A null collection and an empty one both count as having no modifiers.
        if (modifiers != null && !modifiers.isEmpty()) {
            noModifiers = false;
        } else {
            noModifiers = true;
        }

        if (!noModifiers) {
            // Each modifier is rendered by ModifierTextMapper and the results are joined with ",
            // "; a limit of -1 means no truncation, so the "..." marker is never added. Two
            // modifiers give their two rendered texts separated by a comma and a space.
            holder.getModifiersTv().setText(CollectionsKt.joinToString(data.getModifiers(), ", ", "", "", -1, "...", ModifierTextMapper.INSTANCE));
        } else if (data.getUser() != null) {
            // without modifiers the line shows the name of the user who ordered the item
            holder.getModifiersTv().setText(data.getUser().getFirstName() + " " + data.getUser().getLastName());
        } else {
            holder.getModifiersTv().setText(null);
        }

        TextView modifiersView = holder.getModifiersTv();
        CharSequence modifiersText = holder.getModifiersTv().getText();
        // Setting null leaves the view with empty text, which counts as blank and hides the line;
        // visibility is recomputed on every bind because holders are recycled.
        AppExtensionsKt.setVisible(modifiersView, !StringsKt.isBlank(modifiersText));
    }

    @Override
    @NotNull
    public BillItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        BillItemViewHolder holder = new BillItemViewHolder(parent);
        // Styling happens once per holder here rather than on every bind.
        this.decorator.styleTextAndLinks(holder.getCounterTv());
        this.decorator.styleTextAndLinks(holder.getProductNameTv());
        this.decorator.styleTextAndLinks(holder.getPriceTv());
        this.decorator.styleTextAndLinks(holder.getModifiersTv());
        // showCounter is final, so visibility set at creation holds for every later bind of this
        // holder.
        AppExtensionsKt.setVisible(holder.getCounterTv(), this.showCounter);
        return holder;
    }

    /**
     * Holds the four text views of rv_item_bill_item, each looked up once by an id from
     * ResourceIds and cast to DefaultFontTextView, so those ids must name views of that type in
     * the layout.
     */
    public static final class BillItemViewHolder extends BindingViewHolder {

        @NotNull
        public final TextView counterTv;
        @NotNull
        public final TextView productNameTv;

        @NotNull
        public final TextView productModifiersTv;


        @NotNull
        public final TextView priceTv;

        public BillItemViewHolder(@NotNull ViewGroup parent) {
            super(R.layout.rv_item_bill_item, parent);
            View itemView = this.itemView;
            DefaultFontTextView counterView = (DefaultFontTextView)itemView.findViewById(ResourceIds.counterTv);
            this.counterTv = counterView;
            itemView = this.itemView;
            DefaultFontTextView productNameView = (DefaultFontTextView)itemView.findViewById(ResourceIds.productNameTv);
            this.productNameTv = productNameView;
            itemView = this.itemView;
            DefaultFontTextView modifiersView = (DefaultFontTextView)itemView.findViewById(ResourceIds.productModifiersTv);
            this.productModifiersTv = modifiersView;
            itemView = this.itemView;
            DefaultFontTextView priceView = (DefaultFontTextView)itemView.findViewById(ResourceIds.priceTv);
            this.priceTv = priceView;
        }

        @NotNull
        public final TextView getCounterTv() {
            return this.counterTv;
        }

        /**
         * Returns productModifiersTv, the line that shows either the modifiers or the user's name.
         */
        @NotNull
        public final TextView getModifiersTv() {
            return this.productModifiersTv;
        }

        @NotNull
        public final TextView getProductNameTv() {
            return this.productNameTv;
        }

        @NotNull
        public final TextView getPriceTv() {
            return this.priceTv;
        }
    }

    /**
     * Has no members; the marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * One-argument function, hence super(1), that joinToString uses to render each modifier from
     * its title and count via applyXQuantity.
     */
    public static final class ModifierTextMapper extends Lambda<CharSequence> implements Function1<PaymentItem, CharSequence> {
        public static final ModifierTextMapper INSTANCE = new ModifierTextMapper();

        public ModifierTextMapper() {
            super(1);
        }

        @Override
        @NotNull
        public final CharSequence invoke(@NotNull PaymentItem it) {
            return AppExtensionsKt.applyXQuantity(it.getTitle(), it.getCount());
        }
    }
}
