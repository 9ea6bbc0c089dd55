/*
 * Displays CheckoutPaymentInfo lines, each a label and a formatted amount, both bold for important
 * lines. Holders are styled once when created and fully rewritten on each bind, including the bold
 * state, so recycled rows carry nothing over. There is no click handling; list updates go through
 * a shared diff callback, and item ids come from the line's hash code.
 */
package app.checkout.summary;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import app.module.ui.ThemeStyler;
import app.support.ResourceIds;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;
import app.util.CurrencyFormatter;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class  CheckoutPaymentInfoAdapter extends DiffListAdapter<CheckoutPaymentInfo, CheckoutPaymentInfoAdapter.PaymentInfoViewHolder> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * A single stateless callback instance shared by every adapter of this type.
     */
    public static final CheckoutPaymentInfoAdapter.PaymentInfoDiffCallback DIFF_CALLBACK = new PaymentInfoDiffCallback();
    public final ThemeStyler uiDecorator;

    public CheckoutPaymentInfoAdapter(final ThemeStyler uiDecorator) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(uiDecorator, "uiDecorator");
        this.uiDecorator = uiDecorator;
    }

    @NotNull
    @Override
    public PaymentInfoViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final CheckoutPaymentInfoAdapter.PaymentInfoViewHolder holder = new CheckoutPaymentInfoAdapter.PaymentInfoViewHolder(parent);
        ThemeStyler styler = this.uiDecorator;
        TextView view = holder.getInfoTitleTv();
        styler.styleTextAndLinks(view);
        styler = this.uiDecorator;
        view = holder.getInfoPriceTv();
        styler.styleTextAndLinks(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NotNull PaymentInfoViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Looks up the item by the holder's current adapter position rather than by the position
        // argument.
        CheckoutPaymentInfo it = this.getItem(holder.getAdapterPosition());
        holder.getInfoTitleTv().setText((CharSequence)it.getTitle());
        DefaultFontTextView priceView = holder.getInfoPriceTv();
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        Resources resources = itemView.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "holder.itemView.resources");
        String priceText = CurrencyFormatter.formatAmountWithCents(resources, it.getPrice());
        priceView.setText((CharSequence)priceText);
        // Bold is set on every bind, true or false, so a recycled holder does not keep emphasis
        // from an earlier line.
        holder.getInfoTitleTv().setBold(it.isImportant());
        holder.getInfoPriceTv().setBold(it.isImportant());
    }

    @Override
    public long getItemId(int position) {
        // Ids derive from the whole value's hash, so equal lines share an id and any change to
        // title, price or flag changes the id.
        return (long)this.getItem(position).hashCode();
    }

    public static final class PaymentInfoDiffCallback extends DiffUtil.ItemCallback<CheckoutPaymentInfo> {
        @Override
        public boolean areItemsTheSame(@NotNull CheckoutPaymentInfo oldItem, @NotNull CheckoutPaymentInfo newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Any old line may match any new line, so differences between lines surface through
            // areContentsTheSame rather than through item identity.
            return true;
        }

        @Override
        public boolean areContentsTheSame(@NotNull CheckoutPaymentInfo oldItem, @NotNull CheckoutPaymentInfo newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Content sameness is full value equality on title, price and flag.
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Inflates the payment info row layout and resolves its label and amount views once per
     * holder.
     */
    public static final class PaymentInfoViewHolder extends BindingViewHolder {
        public final DefaultFontTextView infoTitleTv;
        public final DefaultFontTextView infoPriceTv;

        public final DefaultFontTextView getInfoTitleTv() {
            return this.infoTitleTv;
        }

        public final DefaultFontTextView getInfoPriceTv() {
            return this.infoPriceTv;
        }

        public PaymentInfoViewHolder(ViewGroup parent) {
            super(R.layout.rv_item_checkout_payment_info, parent);
            Intrinsics.checkNotNullParameter(parent, "parent");
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // Both lookups must find a DefaultFontTextView, since setBold is called on them during
            // binding; a missing id fails construction.
            DefaultFontTextView titleView = (DefaultFontTextView)itemView.findViewById(ResourceIds.infoTitleTv);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.infoTitleTv");
            this.infoTitleTv = titleView;
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            DefaultFontTextView priceView = (DefaultFontTextView)itemView.findViewById(ResourceIds.infoPriceTv);
            Intrinsics.checkNotNullExpressionValue(priceView, "itemView.infoPriceTv");
            this.infoPriceTv = priceView;
        }
    }
}
