/*
 * Bottom sheet that lets the user pick a quantity for an order item, from 0 to 20, and reports the
 * choice through a callback. The nested factory puts the item and the starting quantity into the
 * arguments and sets the callback field. onCreate reads the item back and dismisses straight away
 * if it is absent or of the wrong type. initViews sets up the counter and keeps the confirm
 * button's price label in step with the count. confirm passes the final count to the callback and
 * dismisses.
 */
package app.checkout.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PlusMinusCounter;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;
import com.dorvono.peppersdk.model.order.OrderV4Item;

import app.ui.base.BaseMvpBottomSheetDialogFragment;
import app.filter.model.OrderPricingKt;
import app.placeholder.Placeholder;
import app.util.CurrencyFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;
import java.util.HashMap;

public final class PreorderQuantityDialog extends BaseMvpBottomSheetDialogFragment {
    /**
     * Shared factory built in the static initializer; dialogs are created through its create
     * method.
     */
    public static final PreorderQuantityDialogFactory factory;
    public final String tag;
    public final int layoutId;
    /**
     * The item being priced, restored from the arguments in onCreate; while it is null,
     * updateButtonText does nothing.
     */
    public OrderV4Item item;
    /**
     * Optional receiver of the confirmed count; set by the factory, not stored in the arguments.
     */
    public Function1<? super Integer, Unit> callback;
    public HashMap cachedViews;

    @Override
    public String getScreenName() {
        return tag;
    }

    @Override
    public void initViews() {
        getUiDecorator().stylePlusMinusCounter((PlusMinusCounter) _$_findCachedViewById(R.id.plusMinusCounter));
        getUiDecorator().applyCornerRadius((RoundedFrameLayout) _$_findCachedViewById(R.id.mainLayout));
        getUiDecorator().styleButtonText((DefaultFontTextView) _$_findCachedViewById(R.id.button));
        // Falls back to 0 when there are no arguments; getInt also returns 0 when the key is
        // missing.
        int initialValue = 0;
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            initialValue = arguments.getInt("initial_value");
        }

        // The label is priced for the starting count before the counter listener exists, so it is
        // correct before any change.
        this.updateButtonText(initialValue);
        ((PlusMinusCounter) this._$_findCachedViewById(R.id.plusMinusCounter)).setMinCount(0);
        ((PlusMinusCounter) this._$_findCachedViewById(R.id.plusMinusCounter)).setMaxCount(20);
        ((PlusMinusCounter) this._$_findCachedViewById(R.id.plusMinusCounter)).setCount(initialValue);
        ((PlusMinusCounter) this._$_findCachedViewById(R.id.plusMinusCounter)).setOnCountChangeListener(new PlusMinusCounter.OnCountChangeListener() {
            @Override
            public final void onCountChanged(int it) {
                // Every counter change re-prices the button label for the new count.
                PreorderQuantityDialog.this.updateButtonText(it);
            }
        });
        ((DefaultFontTextView) this._$_findCachedViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PreorderQuantityDialog.this.confirm();
            }
        });
    }

    public final void confirm() {
        Function1<? super Integer, Unit> listener = this.callback;
        if (listener != null) {
            // The count is read from the counter when confirm runs, not taken from the last
            // listener value.
            listener.invoke(((PlusMinusCounter) this._$_findCachedViewById(R.id.plusMinusCounter)).getCount());
        }

        // Dismisses even without a callback, and dismissAllowingStateLoss avoids an exception when
        // state is already saved.
        this.dismissAllowingStateLoss();
    }

    public final void updateButtonText(int count) {
        OrderV4Item orderItem = this.item;
        if (orderItem != null) {
            // Unit price scaled to the selected quantity
            double newPrice = OrderPricingKt.getTotalPrice(orderItem) / orderItem.getQuantity() * count;
            TextView button = (DefaultFontTextView) this._$_findCachedViewById(R.id.button);
            // The formatted amount is placed into the button's string resource through the
            // Placeholder price substitution.
            button.setText(this.getResourceManager()
                    .getString(R.string.preorder_oc2_basket_quantity_btn,
                    Placeholder.companion.withPrice(CurrencyFormatter.formatAmountWithCents(this.getResourceManager(), newPrice))));
        }

    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        Serializable serializable = arguments != null ? arguments.getSerializable("item") : null;
        // The instanceof test turns both a missing value and a value of another type into null.
        this.item = serializable instanceof OrderV4Item ? (OrderV4Item) serializable : null;
        // Without an item there is nothing to price, so the sheet closes before its views are set
        // up.
        if (this.item == null) {
            this.dismissAllowingStateLoss();
        }

    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(id);
                this.cachedViews.put(id, view);
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public PreorderQuantityDialog() {
        // Screen name reported through getScreenName.
        this.tag = "PreorderOC2BasketQuantityDialog";
        this.layoutId = R.layout.dialog_preorder_oc2_basket_quantity;
    }

    /**
     * Used by the factory to set the callback on a new instance.
     */
    public static final void setCallback$p(PreorderQuantityDialog $fun, Function1 callback) {
        $fun.callback = callback;
    }

    public static final void access$updateButtonText(PreorderQuantityDialog $fun, int it) {
        $fun.updateButtonText(it);
    }

    public static final void access$confirm(PreorderQuantityDialog $fun) {
        $fun.confirm();
    }

    static {
        PreorderQuantityDialog.PreorderQuantityDialogFactory instance = new PreorderQuantityDialog.PreorderQuantityDialogFactory((DefaultConstructorMarker) null);
        factory = instance;
    }

    public static final class PreorderQuantityDialogFactory {
        /**
         * Packs the item, which must be Serializable to go into the bundle, and the starting
         * quantity into the arguments. The callback is kept as a field.
         */
        public final PreorderQuantityDialog create(OrderV4Item item, int initialQuantity, Function1<? super Integer, Unit> callback) {
            PreorderQuantityDialog instance = new PreorderQuantityDialog();
            Bundle args = new Bundle();
            args.putSerializable("item", item);
            args.putInt("initial_value", initialQuantity);
            instance.setArguments(args);
            PreorderQuantityDialog.setCallback$p(instance, callback);
            return instance;
        }

        public PreorderQuantityDialogFactory() {
        }

        public PreorderQuantityDialogFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
