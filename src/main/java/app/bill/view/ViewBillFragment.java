/*
 * Shows a bill as four card lists (items, adjustments, payments and tips), with a pay button, a
 * split button, an add-item button and two empty-state placeholders. initViews styles the views
 * and attaches one lazily built adapter to each list. It then subscribes to each BillPresenter
 * stream and routes every emission to a setter that updates the matching views. Taps on the three
 * buttons go straight back to the presenter's payBill, splitBill and addItem. Views are found
 * through a per-fragment id-to-view cache that onDestroyView empties, so initViews must run while
 * a view hierarchy exists.
 */
package app.bill.view;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;

import app.support.ResourceIds;
import app.ui.base.MvpFragment;
import app.ui.base.MvpView;
import app.judo.util.AppExtensionsKt;
import app.bill.splittable.PaymentItem;
import bill.items.ui.BillItemsAdapter;
import app.module.ui.TemplatedUiSettings;
import app.placeholder.Placeholder;
import app.util.CurrencyFormatter;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewBillFragment extends MvpFragment implements MvpView {

    /**
     * Shared entry point; each create call on it returns a new fragment with no arguments set.
     */
    public static final Factory FACTORY = new Factory(null);
    public final String screenName = "ViewBillFragment";
    /**
     * Resolved on the first getScreenTitle call and reused after that; getString at that moment
     * needs the fragment to be attached to a context.
     */
    public final Lazy title = LazyKt.lazy(new TitleProvider());
    /**
     * Returned by getMvpView, so the MVP side sees this same instance as its view.
     */
    public final ViewBillFragment fragment = this;
    public final int layoutId = R.layout.fragment_view_bill;

    /**
     * Each adapter is built on first access, which happens in initViews, so getUiDecorator is read
     * then and not at construction. Only the items adapter gets the first argument true; the other
     * three get false.
     */
    public final Lazy itemsAdapter = LazyKt.lazy(new ItemsAdapterFactory());
    public final Lazy adjustmentsAdapter = LazyKt.lazy(new AdjustmentsAdapterFactory());
    public final Lazy paymentsAdapter = LazyKt.lazy(new PaymentsAdapterFactory());
    public final Lazy tipsAdapter = LazyKt.lazy(new TipsAdapterFactory());
    /**
     * Maps a view id to the View found for it; it is created on the first lookup and emptied when
     * the view is destroyed.
     */
    public HashMap viewCache;

    @Override
    public String getScreenName() {
        return this.screenName;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void initViews() {
        // Each cast here assumes the layout holds these ids with these widget types; a wrong type
        // fails at the cast, and a missing id fails at the later null checks or inside the
        // decorator.
        getUiDecorator().styleCard((MaterialCardView) _$_findCachedViewById(ResourceIds.itemsRvContainer));
        getUiDecorator().styleCard((MaterialCardView) _$_findCachedViewById(ResourceIds.adjustmentsRvContainer));
        getUiDecorator().styleCard((MaterialCardView) _$_findCachedViewById(ResourceIds.paymentsRvContainer));
        getUiDecorator().styleCard((MaterialCardView) _$_findCachedViewById(ResourceIds.tipsRvContainer));
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.adjustmentsTitleTv));
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.paymentsTitleTv));
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.tipsTitleTv));
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.placeholderTitleTv));
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.placeholderMessageTv));
        getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(ResourceIds.payBtn));
        getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(ResourceIds.splitBtn));
        // The payments control container gets top-corner rounding here and, just below, a card
        // background created by the decorator.
        getUiDecorator().applyTopCorners((RoundedFrameLayout) _$_findCachedViewById(ResourceIds.paymentsControlContainer));
        RoundedFrameLayout paymentsControlContainer = (RoundedFrameLayout) _$_findCachedViewById(ResourceIds.paymentsControlContainer);
        Intrinsics.checkNotNullExpressionValue(paymentsControlContainer, "paymentsControlContainer");
        paymentsControlContainer.setBackground(getUiDecorator().createCardBackground());
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.mpoPlaceholderTitleTv));
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.mpoPlaceholderMessageTv));
        getUiDecorator().styleFab((FloatingActionButton) _$_findCachedViewById(ResourceIds.addItemFab));
        ImageView mpoPlaceholderIv = (ImageView) _$_findCachedViewById(ResourceIds.mpoPlaceholderIv);
        Intrinsics.checkNotNullExpressionValue(mpoPlaceholderIv, "mpoPlaceholderIv");
        TemplatedUiSettings uiSettings = getUiDecorator().getUiSettings();
        Intrinsics.checkNotNullExpressionValue(uiSettings, "uiDecorator.uiSettings");
        // The second placeholder's icon is tinted with the anchor text colour taken from the
        // template UI settings.
        mpoPlaceholderIv.setImageTintList(ColorStateList.valueOf(uiSettings.getAnchorTextColour()));
        RecyclerView itemsRv = (RecyclerView) _$_findCachedViewById(ResourceIds.itemsRv);
        Intrinsics.checkNotNullExpressionValue(itemsRv, "itemsRv");
        itemsRv.setAdapter(getItemsAdapter());
        RecyclerView adjustmentsRv = (RecyclerView) _$_findCachedViewById(ResourceIds.adjustmentsRv);
        Intrinsics.checkNotNullExpressionValue(adjustmentsRv, "adjustmentsRv");
        adjustmentsRv.setAdapter(getAdjustmentsAdapter());
        RecyclerView paymentsRv = (RecyclerView) _$_findCachedViewById(ResourceIds.paymentsRv);
        Intrinsics.checkNotNullExpressionValue(paymentsRv, "paymentsRv");
        paymentsRv.setAdapter(getPaymentsAdapter());
        RecyclerView tipsRv = (RecyclerView) _$_findCachedViewById(ResourceIds.tipsRv);
        Intrinsics.checkNotNullExpressionValue(tipsRv, "tipsRv");
        tipsRv.setAdapter(getTipsAdapter());
        // Each list stream replaces the whole list in its adapter through the matching setter. The
        // invoke bridge casts the untyped value and returns Unit, as Function1 requires.
        // Subscriptions go to addDisposable and are not kept in fields here.
        addDisposable(AppExtensionsKt.subscribeOnUINext(((BillPresenter) getPresenter()).getItems(), new Function1() {
            public final void onValue(List<PaymentItem> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ViewBillFragment.this.setItems(it);
            }

            @Override
            public Object invoke(Object value) {
                this.onValue((List) value);
                return Unit.INSTANCE;
            }
        }));
        // Adjustments follow the same route as items: stream, then setAdjustments, then the
        // adjustments card and adapter.
        addDisposable(AppExtensionsKt.subscribeOnUINext(((BillPresenter) getPresenter()).getAdjustments(), new Function1() {
            public final void onValue(List<PaymentItem> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ViewBillFragment.this.setAdjustments(it);
            }

            @Override
            public Object invoke(Object value) {
                this.onValue((List) value);
                return Unit.INSTANCE;
            }
        }));
        addDisposable(AppExtensionsKt.subscribeOnUINext(((BillPresenter) getPresenter()).getPayments(), new Function1() {
            public final void onValue(List<PaymentItem> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ViewBillFragment.this.setPayments(it);
            }

            @Override
            public Object invoke(Object value) {
                this.onValue((List) value);
                return Unit.INSTANCE;
            }
        }));
        addDisposable(AppExtensionsKt.subscribeOnUINext(((BillPresenter) getPresenter()).getTips(), new Function1() {
            public final void onValue(List<PaymentItem> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ViewBillFragment.this.setTips(it);
            }

            @Override
            public Object invoke(Object value) {
                this.onValue((List) value);
                return Unit.INSTANCE;
            }
        }));
        // The total arrives boxed as a Number and is unboxed to a double before setPayAmount
        // formats it into the pay button text.
        addDisposable(AppExtensionsKt.subscribeOnUINext(((BillPresenter) getPresenter()).getTotal(), new Function1() {
            public final void onValue(double it) {
                ViewBillFragment.this.setPayAmount(it);
            }

            @Override
            public Object invoke(Object value) {
                this.onValue(((Number) value).doubleValue());
                return Unit.INSTANCE;
            }
        }));
        // startWith(false) makes the first value false, so the split button is hidden until the
        // presenter emits true.
        Observable splitEnabled = ((BillPresenter) getPresenter()).isSplitEnabled().startWith(false);
        Intrinsics.checkNotNullExpressionValue(splitEnabled, "presenter.billSplittingA…        .startWith(false)");
        addDisposable(AppExtensionsKt.subscribeOnUINext(splitEnabled, new Function1() {
            public final void onValue(Boolean it) {
                PepperButton splitBtn = (PepperButton) ViewBillFragment.this._$_findCachedViewById(ResourceIds.splitBtn);
                Intrinsics.checkNotNullExpressionValue(splitBtn, "splitBtn");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                AppExtensionsKt.setVisible(splitBtn, it);
            }

            @Override
            public Object invoke(Object value) {
                this.onValue((Boolean) value);
                return Unit.INSTANCE;
            }
        }));
        // combineLatest emits only after both isEmpty and canAddItems have emitted at least once.
        // After that it emits on every change of either, always with the latest pair. Until then
        // the content and placeholders keep the visibility the layout gives them.
        Observable emptyAndCanAdd = Observable.combineLatest(
                ((BillPresenter) getPresenter()).isEmpty(),
                ((BillPresenter) getPresenter()).canAddItems(),
                CanAddCombiner.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(emptyAndCanAdd, "Observable.combineLatest…Add -> empty to canAdd })");
        addDisposable(AppExtensionsKt.subscribeOnUINext(emptyAndCanAdd, new Function1() {
            public final void onValue(Pair<Boolean, Boolean> pair) {
                // Pair destructuring: component1 is the empty flag and component2 is the canAdd
                // flag, in the order CanAddCombiner built them.
                Boolean empty = pair.component1();
                Boolean canAdd = pair.component2();
                ViewBillFragment billFragment = ViewBillFragment.this;
                Intrinsics.checkNotNullExpressionValue(empty, "empty");
                boolean isEmpty = empty;
                Intrinsics.checkNotNullExpressionValue(canAdd, "canAdd");
                billFragment.setPlaceholderVisibility(isEmpty, canAdd);
            }

            @Override
            public Object invoke(Object value) {
                this.onValue((Pair) value);
                return Unit.INSTANCE;
            }
        }));
        ((PepperButton) _$_findCachedViewById(ResourceIds.payBtn)).setOnClickListener(new View.OnClickListener() {
            // Forwards the tap to the presenter; the fragment keeps no payment state of its own.
            @Override
            public final void onClick(View it) {
                ((BillPresenter) ViewBillFragment.this.getPresenter()).payBill();
            }
        });
        ((PepperButton) _$_findCachedViewById(ResourceIds.splitBtn)).setOnClickListener(new View.OnClickListener() {
            // Forwards the tap to the presenter's splitBill; the button is only reachable while
            // the split stream last emitted true.
            @Override
            public final void onClick(View it) {
                ((BillPresenter) ViewBillFragment.this.getPresenter()).splitBill();
            }
        });
        ((FloatingActionButton) _$_findCachedViewById(ResourceIds.addItemFab)).setOnClickListener(new View.OnClickListener() {
            // The add-item button is always wired; whether adding makes sense is left to the
            // presenter.
            @Override
            public final void onClick(View it) {
                ((BillPresenter) ViewBillFragment.this.getPresenter()).addItem();
            }
        });
    }

    public final void setPlaceholderVisibility(boolean empty, boolean canAdd) {
        NestedScrollView contentContainer = (NestedScrollView) _$_findCachedViewById(ResourceIds.contentContainer);
        Intrinsics.checkNotNullExpressionValue(contentContainer, "contentContainer");
        // When empty is false, the content and payment controls show and both placeholders hide.
        // For example, empty=true with canAdd=false gives placeholderContainer true && !false =
        // true and mpoPlaceholderContainer true && false = false, so only the plain placeholder
        // shows. empty=true with canAdd=true shows only the second placeholder. So for every input
        // pair, either the content or exactly one placeholder is visible.
        AppExtensionsKt.setVisible(contentContainer, !empty);
        RoundedFrameLayout paymentsControlContainer = (RoundedFrameLayout) _$_findCachedViewById(ResourceIds.paymentsControlContainer);
        Intrinsics.checkNotNullExpressionValue(paymentsControlContainer, "paymentsControlContainer");
        AppExtensionsKt.setVisible(paymentsControlContainer, !empty);
        LinearLayout placeholderContainer = (LinearLayout) _$_findCachedViewById(ResourceIds.placeholderContainer);
        Intrinsics.checkNotNullExpressionValue(placeholderContainer, "placeholderContainer");
        AppExtensionsKt.setVisible(placeholderContainer, empty && !canAdd);
        LinearLayout mpoPlaceholderContainer = (LinearLayout) _$_findCachedViewById(ResourceIds.mpoPlaceholderContainer);
        Intrinsics.checkNotNullExpressionValue(mpoPlaceholderContainer, "mpoPlaceholderContainer");
        AppExtensionsKt.setVisible(mpoPlaceholderContainer, empty && canAdd);
    }

    public final void setItems(List<PaymentItem> items) {
        MaterialCardView itemsRvContainer = (MaterialCardView) _$_findCachedViewById(ResourceIds.itemsRvContainer);
        Intrinsics.checkNotNullExpressionValue(itemsRvContainer, "itemsRvContainer");
        // A list of three entries shows the card, and an empty list hides the whole card; the
        // adapter still receives the list in both cases.
        AppExtensionsKt.setVisible(itemsRvContainer, !items.isEmpty());
        this.getItemsAdapter().setItems(items);
    }

    public final void setAdjustments(List<PaymentItem> items) {
        MaterialCardView adjustmentsRvContainer = (MaterialCardView) _$_findCachedViewById(ResourceIds.adjustmentsRvContainer);
        Intrinsics.checkNotNullExpressionValue(adjustmentsRvContainer, "adjustmentsRvContainer");
        // Same rule as setItems: the card is visible only for a non-empty list.
        AppExtensionsKt.setVisible(adjustmentsRvContainer, !items.isEmpty());
        this.getAdjustmentsAdapter().setItems(items);
    }

    public final void setPayments(List<PaymentItem> items) {
        MaterialCardView paymentsRvContainer = (MaterialCardView) _$_findCachedViewById(ResourceIds.paymentsRvContainer);
        Intrinsics.checkNotNullExpressionValue(paymentsRvContainer, "paymentsRvContainer");
        // Same rule as setItems, applied to the payments card and adapter.
        AppExtensionsKt.setVisible(paymentsRvContainer, !items.isEmpty());
        this.getPaymentsAdapter().setItems(items);
    }

    public final void setTips(List<PaymentItem> items) {
        MaterialCardView tipsRvContainer = (MaterialCardView) _$_findCachedViewById(ResourceIds.tipsRvContainer);
        Intrinsics.checkNotNullExpressionValue(tipsRvContainer, "tipsRvContainer");
        // Same rule as setItems, applied to the tips card and adapter.
        AppExtensionsKt.setVisible(tipsRvContainer, !items.isEmpty());
        this.getTipsAdapter().setItems(items);
    }

    /**
     * Lint's format-string check is suppressed for this call. The amount is formatted with cents
     * by CurrencyFormatter, wrapped by Placeholder.companion.withAmount, and passed as the one
     * format argument of the pay button string.
     */
    @SuppressLint(
            value = {"StringFormatInvalid"}
    )
    public final void setPayAmount(double amount) {
        PepperButton payBtn = (PepperButton) _$_findCachedViewById(ResourceIds.payBtn);
        Intrinsics.checkNotNullExpressionValue(payBtn, "payBtn");
        payBtn.setText(getResourceManager().getString(R.string.view_bill_pay_btn,
                Placeholder.companion.withAmount(CurrencyFormatter.formatAmountWithCents(getResourceManager(), amount))));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // onViewReady is called once per onCreate, after the base class has done its own setup.
        super.onCreate(bundle);
        ((BillPresenter) getPresenter()).onViewReady();
    }

    /**
     * Each adapter getter forces its lazy value; the first call builds the adapter, and later
     * calls return that same instance.
     */
    public final BillItemsAdapter getItemsAdapter() {
        return (BillItemsAdapter) this.itemsAdapter.getValue();
    }

    public final BillItemsAdapter getAdjustmentsAdapter() {
        return (BillItemsAdapter) this.adjustmentsAdapter.getValue();
    }

    public final BillItemsAdapter getPaymentsAdapter() {
        return (BillItemsAdapter) this.paymentsAdapter.getValue();
    }

    public final BillItemsAdapter getTipsAdapter() {
        return (BillItemsAdapter) this.tipsAdapter.getValue();
    }

    @Override
    public String getScreenTitle() {
        return (String) this.title.getValue();
    }

    @Override
    public ViewBillFragment getMvpView() {
        return this.fragment;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // A null cache means no lookup has happened yet, so there is nothing to clear.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached hit is returned without touching the hierarchy. On a miss the id is searched in
        // the current root view and the result is stored even when it is null. A stored null reads
        // back as a miss, so the search is retried on the next call.
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            // With no root view, null is returned and nothing is cached; this is the case before
            // the view is created or after it is destroyed.
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView drops references to the destroyed views, so a
        // re-created hierarchy is searched afresh and old View objects are never returned.
        this._$_clearFindViewByIdCache();
    }

    /**
     * Supplies the value for the title lazy, so it runs at most once per fragment.
     */
    private final class TitleProvider extends Lambda<String> implements Function0<String> {
        TitleProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            return ViewBillFragment.this.getString(R.string.view_bill_screen_title);
        }
    }

    /**
     * Builds the items adapter, the only adapter created with its first argument true, using the
     * decorator current at first access.
     */
    private final class ItemsAdapterFactory extends Lambda<BillItemsAdapter> implements Function0<BillItemsAdapter> {
        ItemsAdapterFactory() {
            super(0);
        }

        @Override
        public final BillItemsAdapter invoke() {
            return new BillItemsAdapter(true, ViewBillFragment.this.getUiDecorator());
        }
    }

    /**
     * Builds the adjustments adapter with false and the decorator current at first access.
     */
    private final class AdjustmentsAdapterFactory extends Lambda<BillItemsAdapter> implements Function0<BillItemsAdapter> {
        AdjustmentsAdapterFactory() {
            super(0);
        }

        @Override
        public final BillItemsAdapter invoke() {
            return new BillItemsAdapter(false, ViewBillFragment.this.getUiDecorator());
        }
    }

    /**
     * Builds the payments adapter the same way as the adjustments one, as a separate instance.
     */
    private final class PaymentsAdapterFactory extends Lambda<BillItemsAdapter> implements Function0<BillItemsAdapter> {
        PaymentsAdapterFactory() {
            super(0);
        }

        @Override
        public final BillItemsAdapter invoke() {
            return new BillItemsAdapter(false, ViewBillFragment.this.getUiDecorator());
        }
    }

    /**
     * Builds the tips adapter the same way, as its own instance, so the four lists never share an
     * adapter.
     */
    private final class TipsAdapterFactory extends Lambda<BillItemsAdapter> implements Function0<BillItemsAdapter> {
        TipsAdapterFactory() {
            super(0);
        }

        @Override
        public final BillItemsAdapter invoke() {
            return new BillItemsAdapter(false, ViewBillFragment.this.getUiDecorator());
        }
    }

    /**
     * Used through FACTORY; create takes no arguments, so any bill data reaches the fragment only
     * through its presenter's streams.
     */
    public static final class Factory {
        public final ViewBillFragment create() {
            return new ViewBillFragment();
        }

        public Factory() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the no-argument one,
         * and FACTORY is built through it with null.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
