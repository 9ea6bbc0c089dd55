/*
 * Shows the pre-order basket. initViews styles the header, cards and button, and attaches a lazily
 * built adapter to the recycler view. Each list from the presenter's item stream then replaces the
 * adapter's rows. Tapping a row that carries an OrderV4Item opens a quantity dialog whose result
 * goes to the presenter's updateQuantity, and the checkout button calls the presenter's checkout.
 * The BasketView methods answer the presenter with dialogs, messages or by finishing the activity.
 * Views are looked up through a per-fragment id cache that onDestroyView clears.
 */
package app.preorder.basketview;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.dialogs.PreorderQuantityDialog;
import app.ui.dialog.DialogType;
import app.ui.base.MvpFragment;
import app.checkout.summary.CheckoutOrderItem;
import app.checkout.summary.CheckoutOrderItemAdapter;
import app.judo.util.AppExtensionsKt;
import app.util.UiUtils;

import com.google.android.material.card.MaterialCardView;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.preorder_oc2.PreOrderOC2Activity;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.order.OrderV4Item;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PreOrderBasketFragment extends MvpFragment<BasketView, BasketPresenter> implements BasketView {
    /**
     * Maps view ids to views found under the root view. It is created on the first lookup and
     * cleared when the view is destroyed, so views from an old hierarchy are not returned later.
     */
    public HashMap _$_findViewCache;
    /**
     * Returned by getScreenTitle as the screen title.
     */
    public String pendingOrderId;
    public final String screenName = "SimpleBasketFragment";
    public final BasketView view = this;
    public final int layoutResId = R.layout.fragment_simple_mpo_basket;
    /**
     * Built on first use, so getUiDecorator is called only when the adapter is first needed. Every
     * row click is passed to onBasketItemClicked.
     */
    public final Lazy itemsAdapterLazy = LazyKt.lazy(new Function0<CheckoutOrderItemAdapter>() {
        @Override
        public CheckoutOrderItemAdapter invoke() {
            return new CheckoutOrderItemAdapter(getUiDecorator(), new Function1<CheckoutOrderItem, Unit>() {
                @Override
                public Unit invoke(CheckoutOrderItem it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    access$onBasketItemClicked(PreOrderBasketFragment.this, it);
                    return Unit.INSTANCE;
                }
            });
        }
    });

    public static final CheckoutOrderItemAdapter access$getItemsAdapter(PreOrderBasketFragment preOrderBasketFragment) {
        return preOrderBasketFragment.getItemsAdapter();
    }

    public static final void access$onBasketItemClicked(PreOrderBasketFragment preOrderBasketFragment, CheckoutOrderItem checkoutOrderItem) {
        preOrderBasketFragment.onBasketItemClicked(checkoutOrderItem);
    }

    @Override
    public void showError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        MvpFragment.displayMessage$default(this, message, null, false, 6, null);
    }

    @Override
    public int getLayoutId() {
        return this.layoutResId;
    }

    @Override
    public BasketView getMvpView() {
        return this.view;
    }

    @Override
    public String getScreenTitle() {
        return this.pendingOrderId;
    }

    @Override
    public String getScreenName() {
        return this.screenName;
    }

    @Override
    public void initViews() {
        FragmentActivity activity = getActivity();
        // The header is set up only when the host is a PreOrderOC2Activity. Any other host gives
        // null here and skips that step, but the title below is still set.
        if (!(activity instanceof PreOrderOC2Activity)) {
            activity = null;
        }
        PreOrderOC2Activity preOrderActivity = (PreOrderOC2Activity) activity;
        if (preOrderActivity != null) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.incPreOrderHeaderContainer);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "incPreOrderHeaderContainer");
            preOrderActivity.setupHeader(linearLayout, false, false);
        }
        LinearLayout headerContainer = (LinearLayout) _$_findCachedViewById(R.id.incPreOrderHeaderContainer);
        Intrinsics.checkNotNullExpressionValue(headerContainer, "incPreOrderHeaderContainer");
        // The title sits inside the included header, so it is looked up under that container
        // rather than through the view cache.
        CustomFontTextView titleView = (CustomFontTextView) headerContainer.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "incPreOrderHeaderContainer.title");
        titleView.setText(getResourceManager().getString(R.string.mpo_basket_screen_title));
        getUiDecorator().styleCardWithRadius((MaterialCardView) _$_findCachedViewById(R.id.basketCard), false);
        getUiDecorator().styleCard((MaterialCardView) _$_findCachedViewById(R.id.itemsCard));
        getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(R.id.checkoutButton));
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.itemsRv);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "itemsRv");
        recyclerView.setAdapter(getItemsAdapter());
        // Each emitted list replaces all the adapter's rows. The subscription is added to the
        // fragment's disposables.
        addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().getItemsStream(), new Function1<List<CheckoutOrderItem>, Unit>() {
            @Override
            public Unit invoke(List<CheckoutOrderItem> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                access$getItemsAdapter(PreOrderBasketFragment.this).setItems(it);
                return Unit.INSTANCE;
            }
        }));
        ((PepperButton) _$_findCachedViewById(R.id.checkoutButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                getPresenter().checkout();
            }
        });
    }

    public final void onBasketItemClicked(CheckoutOrderItem checkoutOrderItem) {
        // A row whose extra is not an OrderV4Item, a null extra included, is ignored.
        Object extra = checkoutOrderItem.getExtra();
        if (!(extra instanceof OrderV4Item)) {
            extra = null;
        }
        OrderV4Item orderV4Item = (OrderV4Item) extra;
        if (orderV4Item != null) {
            showQuantityDialog(orderV4Item);
        }
    }

    public final void showQuantityDialog(final OrderV4Item orderV4Item) {
        // The dialog opens at the item's current quantity. The chosen value goes to updateQuantity
        // together with the original item, and the string is the dialog's tag in the child
        // fragment manager.
        PreorderQuantityDialog.factory.create(orderV4Item, orderV4Item.getQuantity(), new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer quantity) {
                getPresenter().updateQuantity(orderV4Item, quantity.intValue());
                return Unit.INSTANCE;
            }
        }).show(getChildFragmentManager(), "PreorderOC2BasketQuantityDialog");
    }

    @Override
    public void showOrderSuccess(final String orderId) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_OTT_SUCCESS_CARD);
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
        // The dialog cannot be cancelled, so it stays until the button is pressed. Pressing it
        // calls closeWithOrder with this order id.
        dialog.setCancelable(false);
        dialog.setButtonOneListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                closeWithOrder(orderId);
            }
        });
        // Goes through showDialogOrQueue, whereas showEmptyBasket uses showDialogSafely on the
        // child fragment manager.
        showDialogOrQueue(dialog);
    }

    @Override
    public void showEmptyBasket() {
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_ERROR_NO_ITEMS_IN_BASKET);
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
        // The dialog cannot be cancelled, so the user leaves only through the button, which goes
        // back.
        dialog.setCancelable(false);
        dialog.setButtonOneListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                getNavigationCallback().goBack();
            }
        });
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        UiUtils.showDialogSafely(dialog, childFragmentManager);
    }

    @Override
    public void closeWithOrder(String orderId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The activity is finished first, and the tab may still be shown afterwards through
            // the navigation callback.
            activity.finish();
        }
        // A null, empty or whitespace-only id skips showTab, so the screen just closes. Any other
        // id switches to the tab for that order.
        boolean isBlank = true;
        if (orderId != null && !StringsKt.isBlank(orderId)) {
            isBlank = false;
        }
        if (!isBlank) {
            getNavigationCallback().showTab(orderId);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tells the presenter the view is ready as soon as the fragment is created.
        getPresenter().onViewReady();
    }

    public final CheckoutOrderItemAdapter getItemsAdapter() {
        return (CheckoutOrderItemAdapter) this.itemsAdapterLazy.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views so that the next view hierarchy is searched from scratch.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, or finds it under the root view and caches it. With no
     * root view it returns null and caches nothing. A null lookup result is stored too, but it
     * reads as a miss, so the next call searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
