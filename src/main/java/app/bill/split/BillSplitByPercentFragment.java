/*
 * Runs a bill-split dialog screen as an MVP fragment. initViews first styles each widget through
 * ThemeStyler, then subscribes ten presenter streams with subscribeOnUINext; each observer writes
 * one value into one widget. Touch and click listeners forward presses to presenter methods. Every
 * widget lookup goes through _$_findCachedViewById, which fills the cachedViews map lazily, and
 * onDestroyView empties that map, so initViews and the observers need the fragment's view to
 * exist. Cancelling the dialog runs the optional callback given to setOnCancelCallback.
 */
package app.bill.split;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.elnono.tenants.tenantname.ui.customViews.PepperTextView;
import com.robinhood.ticker.TickerView;

import app.support.ResourceIds;
import app.module.ui.ThemeStyler;
import app.placeholder.Placeholder;
import app.ui.base.BaseMvpFragment;
import app.judo.util.AppExtensionsKt;
import app.ui.base.util.RepeatTouchListener;
import app.util.CurrencyFormatter;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BillSplitByPercentFragment extends BaseMvpFragment<SplitOrderView, SplitOrderPresenter> implements SplitOrderView {

    /**
     * Holder for the newInstance factory, built with the marker constructor the same way Kotlin
     * builds a companion object.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Layout resource set in the constructor and handed back by getLayoutId.
     */
    public final int layoutId;
    /**
     * Optional hook run by onCancel; while it is null, cancelling does nothing beyond the base
     * behaviour.
     */
    public Function0<Unit> onCancelCallback;
    /**
     * Maps a view id to its looked-up View. It stays null until the first lookup, and
     * _$_clearFindViewByIdCache empties it without setting it back to null.
     */
    public HashMap cachedViews;
    /**
     * Points at this same instance; createView returns it.
     */
    public final BillSplitByPercentFragment self;
    /**
     * Fixed screen name returned by getScreenName.
     */
    public final String tag = "BillSplitByPercentFragment";

    /**
     * Sets self and layoutId; Companion.newInstance calls this constructor.
     */
    public BillSplitByPercentFragment() {
        self = this;
        layoutId = R.layout.fragment_bill_split_by_percent;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    @SuppressLint({"StringFormatInvalid"})
    public void initViews() {
        // Each styling step fetches one widget through the cache and passes it to the matching
        // ThemeStyler method: styleLinks for the title, styleTextAndLinks for the text views,
        // tintImage for the four stepper icons, styleTicker for the two tickers, styleCard for the
        // per-guest card and styleButtonText for the pay button.
        ThemeStyler uiDecorator = getUiDecorator();
        CustomFontTextView textView = (CustomFontTextView) _$_findCachedViewById(ResourceIds.titleTv);
        uiDecorator.styleLinks(textView);
        ThemeStyler uiDecorator2 = getUiDecorator();
        TextView textView2 = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.orderPriceTv);
        uiDecorator2.styleTextAndLinks(textView2);
        ThemeStyler uiDecorator3 = getUiDecorator();
        TextView textView3 = (PepperTextView) _$_findCachedViewById(ResourceIds.coversTitleTv);
        uiDecorator3.styleTextAndLinks(textView3);
        ThemeStyler uiDecorator4 = getUiDecorator();
        ImageView imageView = (ImageView) _$_findCachedViewById(ResourceIds.decSplitCoversBtn);
        uiDecorator4.tintImage(imageView);
        ThemeStyler uiDecorator5 = getUiDecorator();
        ImageView imageView2 = (ImageView) _$_findCachedViewById(ResourceIds.incSplitCoversBtn);
        uiDecorator5.tintImage(imageView2);
        ThemeStyler uiDecorator6 = getUiDecorator();
        TickerView tickerView = (TickerView) _$_findCachedViewById(ResourceIds.splitCoversTv);
        uiDecorator6.styleTicker(tickerView);
        ThemeStyler uiDecorator7 = getUiDecorator();
        TextView textView4 = (PepperTextView) _$_findCachedViewById(ResourceIds.splitCoversLabelTv);
        uiDecorator7.styleTextAndLinks(textView4);
        ThemeStyler uiDecorator8 = getUiDecorator();
        MaterialCardView materialCardView = (MaterialCardView) _$_findCachedViewById(ResourceIds.perGuestCard);
        uiDecorator8.styleCard(materialCardView);
        ThemeStyler uiDecorator9 = getUiDecorator();
        TextView textView5 = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.perGuestTitleTv);
        uiDecorator9.styleTextAndLinks(textView5);
        ThemeStyler uiDecorator10 = getUiDecorator();
        TextView textView6 = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.perGuestPriceTv);
        uiDecorator10.styleTextAndLinks(textView6);
        ThemeStyler uiDecorator11 = getUiDecorator();
        TextView textView7 = (PepperTextView) _$_findCachedViewById(ResourceIds.countTitleTv);
        uiDecorator11.styleTextAndLinks(textView7);
        ThemeStyler uiDecorator12 = getUiDecorator();
        ImageView imageView3 = (ImageView) _$_findCachedViewById(ResourceIds.decSplitCountBtn);
        uiDecorator12.tintImage(imageView3);
        ThemeStyler uiDecorator13 = getUiDecorator();
        ImageView imageView4 = (ImageView) _$_findCachedViewById(ResourceIds.incSplitCountBtn);
        uiDecorator13.tintImage(imageView4);
        ThemeStyler uiDecorator14 = getUiDecorator();
        TickerView tickerView2 = (TickerView) _$_findCachedViewById(ResourceIds.splitCountTv);
        uiDecorator14.styleTicker(tickerView2);
        ThemeStyler uiDecorator15 = getUiDecorator();
        PepperButton pepperButton = (PepperButton) _$_findCachedViewById(ResourceIds.payBtn);
        uiDecorator15.styleButtonText(pepperButton);
        // Each stream is paired with one observer, and each subscription goes to addDisposable.
        // observeTotal sets the order price, observeSelectAll swaps the covers selector and its
        // label, observeSelectedCount sets the covers ticker and label, and observeSubtotal sets
        // the per-guest price.
        addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeTotal(), new OrderPriceObserver()));
        addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeSelectAll(), new CoversToggleObserver()));
        addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeSelectedCount(), new CoversCountObserver()));
        addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeSubtotal(), new PerGuestPriceObserver()));
        addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeItemCount(), new SplitCountObserver()));
        // observeTax feeds the pay button label. The next four streams are booleans that only call
        // setEnabled: observeCheckoutEnabled on decSplitCoversBtn, observeEmpty on
        // incSplitCoversBtn, observeItemsEnabled on decSplitCountBtn and observeLoading on
        // incSplitCountBtn.
        addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeTax(), new PayButtonObserver()));
        addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeCheckoutEnabled(), new DecCoversEnabledObserver()));
        addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeEmpty(), new IncCoversEnabledObserver()));
        addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeItemsEnabled(), new DecCountEnabledObserver()));
        addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeLoading(), new IncCountEnabledObserver()));
        ((ImageView) _$_findCachedViewById(ResourceIds.incSplitCoversBtn)).setOnTouchListener(new RepeatTouchListener(400, 300, new IncCoversClickListener(this)));
        ((ImageView) _$_findCachedViewById(ResourceIds.decSplitCoversBtn)).setOnTouchListener(new RepeatTouchListener(400, 300, new DecCoversClickListener(this)));
        ((ImageView) _$_findCachedViewById(ResourceIds.incSplitCountBtn)).setOnTouchListener(new RepeatTouchListener(400, 300, new IncCountClickListener(this)));
        ((ImageView) _$_findCachedViewById(ResourceIds.decSplitCountBtn)).setOnTouchListener(new RepeatTouchListener(400, 300, new DecCountClickListener(this)));
        ((PepperButton) _$_findCachedViewById(ResourceIds.payBtn)).setOnClickListener(new PayClickListener(this));
    }

    /**
     * Returns self, which is this fragment.
     */
    @Override
    public BillSplitByPercentFragment createView() {
        return this.self;
    }

    /**
     * Replaces any earlier callback; passing null turns the hook off.
     */
    public final void setOnCancelCallback(Function0<Unit> callback) {
        this.onCancelCallback = callback;
    }

    @Override
    public String getScreenName() {
        return this.tag;
    }

    /**
     * dismissAllowingStateLoss also dismisses when the fragment state has already been saved,
     * where a plain dismiss would throw.
     */
    @Override
    public void close() {
        dismissAllowingStateLoss();
    }

    /**
     * Lets the base class handle the cancel first, then runs the callback if one is set.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Throws at once if the dialog argument is null.
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onCancel(dialogInterface);
        // Copies the field into a local, so the null check and the invoke act on the same
        // reference.
        Function0<Unit> function0 = this.onCancelCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Observer for observeItemCount that shows the count on the splitCountTv ticker. super(1)
     * declares the lambda's arity of one argument.
     */
    private final class SplitCountObserver extends Lambda implements Function1 {
        SplitCountObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            // Unboxes any Number with intValue. A Long 3 becomes 3, and a Double 2.7 is truncated
            // to 2.
            invoke(((Number) obj).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(int i) {
            TickerView tickerView = (TickerView) BillSplitByPercentFragment.this._$_findCachedViewById(ResourceIds.splitCountTv);
            // Throws if the lookup returned null, for example when the fragment has no view at
            // that moment; the other observers check the same way.
            Intrinsics.checkNotNullExpressionValue(tickerView, "splitCountTv");
            tickerView.setText(String.valueOf(i));
        }
    }

    /**
     * Observer for observeSelectAll. setVisible gets z for the selector container and !z for the
     * label, so true shows the selector and hides the label, and false does the reverse.
     */
    private final class CoversToggleObserver extends Lambda implements Function1 {
        CoversToggleObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean z) {
            LinearLayout linearLayout = (LinearLayout) BillSplitByPercentFragment.this._$_findCachedViewById(ResourceIds.splitCoversSelectorContainer);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "splitCoversSelectorContainer");
            AppExtensionsKt.setVisible(linearLayout, z);
            PepperTextView pepperTextView = (PepperTextView) BillSplitByPercentFragment.this._$_findCachedViewById(ResourceIds.splitCoversLabelTv);
            Intrinsics.checkNotNullExpressionValue(pepperTextView, "splitCoversLabelTv");
            AppExtensionsKt.setVisible(pepperTextView, !z);
        }
    }

    /**
     * Static nested listener that holds the fragment explicitly. initViews wraps it in a
     * RepeatTouchListener on incSplitCoversBtn, and each firing calls the presenter's submitSplit.
     */
    static final class IncCoversClickListener implements android.view.View.OnClickListener {
        final BillSplitByPercentFragment fragment;

        IncCoversClickListener(BillSplitByPercentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            this.fragment.getPresenter().submitSplit();
        }
    }

    /**
     * Plain click listener on payBtn; each click calls the presenter's resetSplit.
     */
    static final class PayClickListener implements android.view.View.OnClickListener {
        final BillSplitByPercentFragment fragment;

        PayClickListener(BillSplitByPercentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            this.fragment.getPresenter().resetSplit();
        }
    }

    /**
     * Wrapped in a RepeatTouchListener on decSplitCoversBtn; each firing calls the presenter's
     * refreshOrders.
     */
    static final class DecCoversClickListener implements android.view.View.OnClickListener {
        final BillSplitByPercentFragment fragment;

        DecCoversClickListener(BillSplitByPercentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            this.fragment.getPresenter().refreshOrders();
        }
    }

    /**
     * Wrapped in a RepeatTouchListener on decSplitCountBtn; each firing calls the presenter's
     * loadOrders.
     */
    static final class DecCountClickListener implements android.view.View.OnClickListener {
        final BillSplitByPercentFragment fragment;

        DecCountClickListener(BillSplitByPercentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            this.fragment.getPresenter().loadOrders();
        }
    }

    /**
     * Observer for observeTax that rewrites the pay button label on every emission.
     */
    private final class PayButtonObserver extends Lambda implements Function1 {
        PayButtonObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            // Any Number is widened with doubleValue, so an Integer 5 arrives as 5.0.
            update(((Number) obj).doubleValue());
            return Unit.INSTANCE;
        }

        public final void update(double d) {
            Button button = (PepperButton) BillSplitByPercentFragment.this._$_findCachedViewById(ResourceIds.payBtn);
            Intrinsics.checkNotNullExpressionValue(button, "payBtn");
            // Rounds the value to two decimals with roundTo, formats it with cents, wraps it with
            // Placeholder.withAmount and fills it into the pay button string resource. A value
            // with more than two decimals is therefore rounded before it is formatted.
            button.setText(BillSplitByPercentFragment.this.getResourceManager()
                    .getString(R.string.bill_split_by_percent_pay_btn,
                            Placeholder.companion.withAmount(CurrencyFormatter.formatAmountWithCents(
                                    BillSplitByPercentFragment.this.getResourceManager(),
                                    AppExtensionsKt.roundTo(d, 2)))));
        }
    }

    /**
     * Observer for observeEmpty; the boolean goes straight to setEnabled on incSplitCoversBtn.
     */
    private final class IncCoversEnabledObserver extends Lambda implements Function1 {
        IncCoversEnabledObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean z) {
            ImageView imageView = (ImageView) BillSplitByPercentFragment.this._$_findCachedViewById(ResourceIds.incSplitCoversBtn);
            Intrinsics.checkNotNullExpressionValue(imageView, "incSplitCoversBtn");
            imageView.setEnabled(z);
        }
    }

    /**
     * Observer for observeItemsEnabled; the boolean goes straight to setEnabled on
     * decSplitCountBtn.
     */
    private final class DecCountEnabledObserver extends Lambda implements Function1 {
        DecCountEnabledObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean z) {
            ImageView imageView = (ImageView) BillSplitByPercentFragment.this._$_findCachedViewById(ResourceIds.decSplitCountBtn);
            Intrinsics.checkNotNullExpressionValue(imageView, "decSplitCountBtn");
            imageView.setEnabled(z);
        }
    }

    /**
     * Observer for observeSubtotal that writes the per-guest price, rounded to two decimals and
     * then formatted with cents.
     */
    private final class PerGuestPriceObserver extends Lambda implements Function1 {
        PerGuestPriceObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            update(((Number) obj).doubleValue());
            return Unit.INSTANCE;
        }

        public final void update(double d) {
            TextView textView = (DefaultFontTextView) BillSplitByPercentFragment.this._$_findCachedViewById(ResourceIds.perGuestPriceTv);
            Intrinsics.checkNotNullExpressionValue(textView, "perGuestPriceTv");
            textView.setText(
                    CurrencyFormatter.formatAmountWithCents(
                            BillSplitByPercentFragment.this.getResourceManager(),
                            AppExtensionsKt.roundTo(d, 2)
                    ));
        }
    }

    /**
     * The map is created lazily, so it can still be null here if no lookup has happened yet; in
     * that case there is nothing to clear.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Observer for observeLoading; the boolean goes straight to setEnabled on incSplitCountBtn.
     */
    private final class IncCountEnabledObserver extends Lambda implements Function1 {
        IncCountEnabledObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean z) {
            ImageView imageView = (ImageView) BillSplitByPercentFragment.this._$_findCachedViewById(ResourceIds.incSplitCountBtn);
            Intrinsics.checkNotNullExpressionValue(imageView, "incSplitCountBtn");
            imageView.setEnabled(z);
        }
    }

    // Looks views up once and keeps them until the view is destroyed.
    public View _$_findCachedViewById(int i) {
        // Creates the map on first use, so every later step can assume it exists.
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        // A null from the map covers both a missing key and a stored null from a failed
        // findViewById, so ids that were not found are looked up again on the next call.
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // Without a view hierarchy it returns null and stores nothing, so a later call made
            // once the view exists looks the id up again.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * The cache is emptied after the base teardown, so widgets from the destroyed hierarchy are
     * never returned for a view created later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Observer for observeCheckoutEnabled; the boolean goes straight to setEnabled on
     * decSplitCoversBtn.
     */
    private final class DecCoversEnabledObserver extends Lambda implements Function1 {
        DecCoversEnabledObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean z) {
            ImageView imageView = (ImageView) BillSplitByPercentFragment.this._$_findCachedViewById(ResourceIds.decSplitCoversBtn);
            Intrinsics.checkNotNullExpressionValue(imageView, "decSplitCoversBtn");
            imageView.setEnabled(z);
        }
    }

    /**
     * Wrapped in a RepeatTouchListener on incSplitCountBtn; each firing calls the presenter's
     * cancelSplit.
     */
    static final class IncCountClickListener implements android.view.View.OnClickListener {
        final BillSplitByPercentFragment fragment;

        IncCountClickListener(BillSplitByPercentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            this.fragment.getPresenter().cancelSplit();
        }
    }

    /**
     * Observer for observeTotal. Unlike the pay and per-guest observers, it passes the raw double
     * to formatAmountWithCents without rounding it first.
     */
    private final class OrderPriceObserver extends Lambda implements Function1 {
        OrderPriceObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            update(((Number) obj).doubleValue());
            return Unit.INSTANCE;
        }

        public final void update(double d) {
            TextView textView = (DefaultFontTextView) BillSplitByPercentFragment.this._$_findCachedViewById(ResourceIds.orderPriceTv);
            Intrinsics.checkNotNullExpressionValue(textView, "orderPriceTv");
            textView.setText(
                    CurrencyFormatter.formatAmountWithCents(
                            BillSplitByPercentFragment.this.getResourceManager(),
                            d));
        }
    }

    /**
     * Observer for observeSelectedCount that updates two widgets from one value. For 3, the ticker
     * shows "3", and the label gets the covers-count string with 3 as its count placeholder.
     */
    private final class CoversCountObserver extends Lambda implements Function1 {
        CoversCountObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke(((Number) obj).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(int i) {
            TickerView tickerView = (TickerView) BillSplitByPercentFragment.this._$_findCachedViewById(ResourceIds.splitCoversTv);
            Intrinsics.checkNotNullExpressionValue(tickerView, "splitCoversTv");
            tickerView.setText(String.valueOf(i));
            TextView textView = (PepperTextView) BillSplitByPercentFragment.this._$_findCachedViewById(ResourceIds.splitCoversLabelTv);
            Intrinsics.checkNotNullExpressionValue(textView, "splitCoversLabelTv");
            textView.setText(BillSplitByPercentFragment.this.getResourceManager()
                    .getString(R.string.bill_split_by_percent_covers_count,
                            Placeholder.companion.withCount(Integer.valueOf(i))));
        }
    }

    /**
     * Static holder that gives callers newInstance.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns a new fragment with layoutId and self already set by the constructor;
         * setOnCancelCallback can be called on it afterwards.
         */
        public final BillSplitByPercentFragment newInstance() {
            return new BillSplitByPercentFragment();
        }

        /**
         * Marker overload that only delegates to the no-argument constructor; the static Companion
         * field is built through it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
