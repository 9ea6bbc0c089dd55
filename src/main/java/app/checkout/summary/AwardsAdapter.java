/*
 * Shows CheckoutAward items as single-choice rows, each with a description, an optional formatted
 * total and a radio button. The list is diffed by the DiffListAdapter base using DIFF_CALLBACK.
 * selectedId is held here and compared with each item's id at bind time, so only the matching row
 * is checked. A tap does not change the selection here: the row hands its item to
 * awardClickCallback, and a new check shows only once an id arrives through updateSelection or
 * setSelectedId, which rebinds every row.
 */
package app.checkout.summary;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import app.judo.util.AppExtensionsKt;
import app.module.ui.ThemeStyler;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;
import app.util.CurrencyFormatter;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class AwardsAdapter extends DiffListAdapter<CheckoutAward, AwardsAdapter.AwardViewHolder> {

    /**
     * Id of the checked award, or null for none. Assigning it directly skips the rebind that
     * setSelectedId triggers.
     */
    public String selectedId;
    public final Function1<CheckoutAward, Unit> awardClickCallback;
    public final ThemeStyler uiDecorator;

    @Override
    public long getItemId(int position) {
        // Takes the row id from CheckoutAward.hashCode, which covers every field, so an award
        // whose amounts change gets a different id.
        return getItem(position).hashCode();
    }

    public final void updateSelection(@Nullable String id) {
        if (!Intrinsics.areEqual(this.selectedId, id)) {
            this.setSelectedId(id);
        }
    }

    public void onBindViewHolder(@NotNull AwardViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        final CheckoutAward item = this.getItem(adapterPosition);
        holder.getNameView().setText(item.getDescription());
        String totalText;
        // A total of exactly 0.0 produces no text, so the details line is hidden instead of
        // showing a zero amount; for example, quantity 0 gives a totalValue of 0.0.
        if (item.getTotalValue() != 0.0D) {
            View itemView = holder.itemView;
            Context context = itemView.getContext();
            Resources resources = context.getResources();
            totalText = CurrencyFormatter.formatAmountWithCents(resources, item.getTotalValue());
        } else {
            totalText = null;
        }

        // Null and whitespace-only formatter output are treated alike: the details view is hidden
        // and its text cleared, so a recycled row keeps no old amount.
        boolean hasTotal = !(totalText == null || StringsKt.isBlank(totalText));
        AppExtensionsKt.setVisible(holder.getDetailsView(), hasTotal);
        holder.getDetailsView().setText(hasTotal ? totalText : null);
        // The check state is set on every bind, both on and off, so a recycled holder never keeps
        // the previous row's selection; a null selectedId checks no row.
        holder.getRadioButton().setChecked(Intrinsics.areEqual(this.selectedId, item.getId()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                awardClickCallback.invoke(item);
            }
        });

    }

    @NonNull
    public AwardsAdapter.AwardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AwardViewHolder holder = new AwardViewHolder(parent);
        this.uiDecorator.styleTextAndLinks(holder.getNameView());
        this.uiDecorator.styleTextAndLinks(holder.getDetailsView());
        this.uiDecorator.styleCompoundButton(holder.getRadioButton());
        return holder;
    }

    public final void setSelectedId(String selectedId) {
        if (!Intrinsics.areEqual(this.selectedId, selectedId)) {
            this.selectedId = selectedId;
            // Rebinds the whole range because both the old and the new selected row must redraw,
            // and neither position is tracked.
            this.notifyItemRangeChanged(0, getItemCount());
        }

    }

    @SuppressWarnings("unchecked")
    public AwardsAdapter(@NotNull ThemeStyler uiDecorator, Function1<? super CheckoutAward, Unit> awardClickCallback) {
        super(DIFF_CALLBACK);
        this.uiDecorator = uiDecorator;
        // Narrows the wildcard type so invoke can take a CheckoutAward; because of erasure, the
        // cast is not checked at runtime.
        this.awardClickCallback = (Function1<CheckoutAward, Unit>) awardClickCallback;
    }

    public static final DiffUtil.ItemCallback<CheckoutAward> DIFF_CALLBACK = new DiffUtil.ItemCallback<CheckoutAward>() {
        public boolean areItemsTheSame(@NotNull CheckoutAward oldItem, @NotNull CheckoutAward newItem) {
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }

        public boolean areContentsTheSame(@NotNull CheckoutAward oldItem, @NotNull CheckoutAward newItem) {
            // Reports every matched pair as changed, so each row kept across a list update is
            // rebound.
            return false;
        }
    };

    public static final class AwardViewHolder extends BindingViewHolder {
        public final TextView nameView;
        public final TextView detailsView;
        public final RadioButton radioButton;

        @NotNull
        public final TextView getNameView() {
            return this.nameView;
        }

        @NotNull
        public final TextView getDetailsView() {
            return this.detailsView;
        }

        @NotNull
        public final RadioButton getRadioButton() {
            return this.radioButton;
        }

        public AwardViewHolder(@NotNull ViewGroup parent) {
            super(R.layout.rv_item_checkout_award, parent);
            View itemView = this.itemView;
            // The findViewById results are cast to the layout's concrete view types; a layout
            // missing one of these ids leaves that field null.
            TextView nameTextView = (DefaultFontTextView) itemView.findViewById(R.id.awardNameTv);
            this.nameView = nameTextView;
            itemView = this.itemView;
            TextView detailsTextView = (DefaultFontTextView) itemView.findViewById(R.id.awardDetailsTv);
            this.detailsView = detailsTextView;
            itemView = this.itemView;
            RadioButton button = (RadioButton) itemView.findViewById(R.id.radioButton);
            this.radioButton = button;
        }
    }

    public static final class AwardsAdapterCompanion {
        public AwardsAdapterCompanion() {
        }
    }

    public static final AwardsAdapter.AwardsAdapterCompanion Companion = new AwardsAdapter.AwardsAdapterCompanion();
}
