/*
 * Screen that lists a recent order's items so the user can pick some to add to the basket.
 * Factory.newInstance stores the order in the arguments; onCreate reads it back and hands it to
 * the presenter, or closes the screen if it is absent. initViews wires the list adapter and the
 * add button, then subscribes to the presenter's item-list and quantity/price streams, pushing
 * lists into the adapter and totals into the button. Item taps and button taps go to the
 * presenter. The screen also implements the view interface's addToBasket, close and
 * showLocationClosedError.
 */
package app.preorder.basket2;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import app.support.ResourceIds;
import app.ui.base.BaseMvpFragment;
import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.ui.dialog.DialogType;
import app.filter.model.OrderHelper;
import app.filter.model.RecentOrder;
import app.filter.model.RecentOrder.RecentOrderItem;
import app.pepper.events.menu.Product;
import app.placeholder.Placeholder;
import app.util.CurrencyFormatter;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecentOrderItemsFragment extends BaseMvpFragment<RecentOrderItemsView, RecentOrderItemsPresenter> implements RecentOrderItemsView {
    // The adapter is built on first use; item clicks go to the presenter
    public final Lazy adapter$delegate = LazyKt.lazy(new Function0<RecentOrderItemsAdapter>() {
        @Override
        public final RecentOrderItemsAdapter invoke() {
            return new RecentOrderItemsAdapter(getUiDecorator(), new Function1<RecentOrderItem, Unit>() {
                @Override
                public Unit invoke(RecentOrderItem it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    getPresenter().onItemClicked(it);
                    return Unit.INSTANCE;
                }
            });
        }
    });
    /**
     * View cache keyed by resource id; it is created on the first lookup and emptied in
     * onDestroyView so views from a destroyed hierarchy are not reused.
     */
    public HashMap cachedViews;
    public final int layoutResId = R.layout.fragment_recent_order_items;
    /**
     * Must be assigned before addToBasket runs; that method throws while it is still null.
     */
    public TenantSettingsRepository configDataManager;
    /**
     * Returned by createView as the MVP view instance.
     */
    public final RecentOrderItemsFragment self = this;

    /**
     * Static bridges that the anonymous listeners in initViews use to reach the adapter and
     * updateAddToBasket.
     */
    public static final RecentOrderItemsAdapter access$getAdapter$p(RecentOrderItemsFragment fragment) {
        return fragment.getAdapter();
    }

    public static final void access$updateAddToBasket(RecentOrderItemsFragment fragment, int i, double d) {
        fragment.updateAddToBasket(i, d);
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * Stores the order under "recent_order", the key onCreate reads; the Bundle is sized for
         * that single entry.
         */
        public final RecentOrderItemsFragment newInstance(RecentOrder recentOrder) {
            Intrinsics.checkNotNullParameter(recentOrder, "recentOrder");
            Bundle bundle = new Bundle(1);
            bundle.putParcelable("recent_order", recentOrder);
            RecentOrderItemsFragment fragment = new RecentOrderItemsFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Factory Companion = new Factory(null);
    public final String TAG = "RecentOrderItemsFragment";

    @Override
    public int getLayoutId() {
        return this.layoutResId;
    }

    @Override
    public void initViews() {
        // Every lookup goes through the view cache, so initViews must run after the view exists;
        // before that the lookups return null and the itemsRv check throws.
        getUiDecorator().styleLinks((CustomFontTextView) _$_findCachedViewById(ResourceIds.titleTv));
        getUiDecorator().applyCornerRadius((RoundedFrameLayout) _$_findCachedViewById(ResourceIds.roundedContainer));
        getUiDecorator().styleButtonText((DefaultFontTextView) _$_findCachedViewById(ResourceIds.addToBasket));
        RecyclerView itemsRv = (RecyclerView) _$_findCachedViewById(ResourceIds.itemsRv);
        Intrinsics.checkNotNullExpressionValue(itemsRv, "itemsRv");
        // Reading the adapter here triggers its lazy creation, which also builds the item-click
        // callback.
        itemsRv.setAdapter(getAdapter());
        ((DefaultFontTextView) _$_findCachedViewById(ResourceIds.addToBasket)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((DefaultFontTextView) _$_findCachedViewById(ResourceIds.addToBasket)).performHapticFeedback(1);
                getPresenter().onAddToBasketClicked();
            }
        });

        // Each emitted list replaces the adapter's contents, and its diff callback decides which
        // rows change. An error is only printed, and it ends the stream, so later lists are no
        // longer shown.
        addDisposable(getPresenter().getItems().subscribe(new Consumer<List<Pair<RecentOrderItem, Boolean>>>() {
            @Override
            public final void accept(List<Pair<RecentOrderItem, Boolean>> list) {
                RecentOrderItemsFragment.access$getAdapter$p(RecentOrderItemsFragment.this).setItems((List) list);
            }
        }, ErrorPrinterOne.INSTANCE));
        // Each quantity/total pair refreshes the add button's label, enabled state and style.
        addDisposable(getPresenter().getQuantityAndPrice().subscribe(new Consumer<Pair<Integer, Double>>() {
            @Override
            public final void accept(Pair<Integer, Double> quantityAndPrice) {
                RecentOrderItemsFragment.access$updateAddToBasket(RecentOrderItemsFragment.this,
                        ((Number) quantityAndPrice.getFirst()).intValue(), ((Number) quantityAndPrice.getSecond()).doubleValue());
            }
        }, ErrorPrinterTwo.INSTANCE));
    }

    public final RecentOrderItemsAdapter getAdapter() {
        return (RecentOrderItemsAdapter) this.adapter$delegate.getValue();
    }

    @Override
    public RecentOrderItemsFragment createView() {
        return this.self;
    }

    /**
     * Renders the add button for the current selection. The label is chosen from a plural resource
     * by quantity, with the count and a cents-formatted price filled in; e.g. quantity 2 and price
     * 9.0 give the plural form for 2 with 9.0 formatted as money.
     */
    public final void updateAddToBasket(int quantity, double price) {
        TextView addToBasketLabel = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.addToBasket);
        if (addToBasketLabel != null) {
            AppResources resourceManager = getResourceManager();
            Placeholder.Companion placeholder = Placeholder.companion;
            Object quantityText = placeholder.withQuantity(quantity);
            Resources resources = getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "resources");
            addToBasketLabel.setText(resourceManager.getQuantityString(R.plurals.preorder_recent_order_add_to_basket, quantity, quantityText, placeholder.withPrice(CurrencyFormatter.formatAmountWithCents(resources, price))));
        }
        // Unlike the label step above, this step requires the view to exist and throws otherwise.
        DefaultFontTextView addToBasketButton = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.addToBasket);
        Intrinsics.checkNotNullExpressionValue(addToBasketButton, "addToBasket");
        // Enabled only when at least one item is selected; with 0 the button is disabled and drawn
        // in the secondary text style instead of the button style.
        addToBasketButton.setEnabled(quantity > 0);
        if (quantity > 0) {
            getUiDecorator().styleButtonText((DefaultFontTextView) _$_findCachedViewById(ResourceIds.addToBasket));
        } else {
            getUiDecorator().styleSecondaryText((DefaultFontTextView) _$_findCachedViewById(ResourceIds.addToBasket));
        }
    }

    @Override
    public String getScreenName() {
        return this.TAG;
    }

    @Override
    public Single<Boolean> addToBasket(Product product) {
        Intrinsics.checkNotNullParameter(product, "product");
        OrderHelper orderHelper = OrderHelper.INSTANCE;
        AppResources resourceManager = getResourceManager();
        TenantSettingsRepository tenantSettingsRepository = this.configDataManager;
        // Throws UninitializedPropertyAccessException when configDataManager was never assigned.
        if (tenantSettingsRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("configDataManager");
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        return orderHelper.showPrepTimeWarning(product, resourceManager, tenantSettingsRepository, childFragmentManager);
    }

    @Override
    public void close() {
        // Dismisses even after state has been saved, so calling it from onCreate or an async
        // callback does not raise IllegalStateException.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The order reaches the presenter here, before initViews subscribes to its streams; with
        // no arguments or no stored order the screen closes at once.
        Bundle arguments = getArguments();
        if (arguments != null) {
            RecentOrder it = (RecentOrder) arguments.getParcelable("recent_order");
            if (it != null) {
                RecentOrderItemsPresenter presenter = getPresenter();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                presenter.loadRecentOrder(it);
                return;
            }
        }
        close();
    }

    @Override
    public void showLocationClosedError() {
        // Shows the location-closed dialog through the host's navigation callback.
        getNavigationCallback().showDialog(CustomDialog.newInstance(DialogType.DIALOG_LOCATION_CLOSED_ERROR));
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for an id and looks it up in the root view on a miss. Before the
     * view exists it returns null and stores nothing; a null lookup result is stored, but a later
     * call looks it up again.
     */
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The cache is emptied after teardown so a recreated view is looked up afresh instead of
        // reusing stale references.
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
