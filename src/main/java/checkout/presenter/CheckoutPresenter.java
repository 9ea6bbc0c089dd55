/*
 * Declares what a checkout screen's presenter must provide on top of BasePresenter's view binding,
 * queued view callbacks and disposables. Screen state is exposed as RxJava Observables, with the
 * tip amount as a BehaviorSubject. User actions arrive as plain methods such as selectTip,
 * applyAward and placeOrder, and the view type is bound to CheckoutView.
 */
package checkout.presenter;

import app.checkout.summary.CheckoutAward;
import app.checkout.summary.CheckoutEvent;
import app.checkout.summary.CheckoutOrderItem;
import app.checkout.summary.CheckoutOrderNote;
import app.checkout.summary.CheckoutPaymentInfo;
import app.checkout.summary.CheckoutTip;
import app.checkout.summary.PaymentMethod2;
import app.judo.util.Optional;
import app.ui.base.BasePresenter;

import io.reactivex.Observable;

import java.util.List;

public abstract class CheckoutPresenter<PresenterView extends CheckoutView> extends BasePresenter<PresenterView> {
    /**
     * A BehaviorSubject replays its latest value to each new subscriber and lets callers push a
     * new value with onNext.
     */
    public abstract io.reactivex.subjects.BehaviorSubject<Double> getTipSubject();

    public abstract Observable<Boolean> observeEnabled();

    public abstract Observable<Boolean> observeTipAvailable();

    public abstract Observable<Optional<CheckoutEvent>> observeNotices();

    public abstract Observable<Boolean> observeProgress();

    public abstract Observable<String> getSummaryText();

    public abstract Observable<List<CheckoutTip>> getTips();

    public abstract Observable<List<CheckoutOrderNote>> getDeliveryOptions();

    public abstract Observable<List<CheckoutOrderItem>> getFees();

    public abstract Observable<List<CheckoutPaymentInfo>> getDiscounts();

    public abstract Observable<Optional<CheckoutTip>> observeTips();

    public abstract Observable<Double> getTotal();

    /**
     * The Optional wrapper lets the stream signal that nothing is selected, since RxJava 2 rejects
     * null items.
     */
    public abstract Observable<Optional<PaymentMethod2>> observePaymentMethods();

    public abstract Observable<Double> observeTotal();

    public abstract Observable<Optional<CheckoutAward>> observeAwards();

    public abstract void loadCheckoutData();

    public abstract Observable<List<CheckoutAward>> getAwards();

    public abstract void placeOrder();

    public abstract Observable<List<PaymentMethod2>> getPaymentMethods();

    public abstract void applyTip(CheckoutOrderNote orderNote);

    public abstract void applyPromoCode(String code);

    public abstract void selectTip(CheckoutTip tip);

    public abstract boolean hasTip();

    public abstract void applyAward(CheckoutAward award);

    public abstract void selectPaymentMethod(PaymentMethod2 paymentMethod);
}
