package app.payment.autotopup;

import com.dorvono.peppersdk.model.cards.Card;

import app.judo.util.Optional;
import app.ui.base.BasePresenter;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;

/**
 * What the registered payment method screen asks of its presenter: the stored card as a stream,
 * adding a card, topping up now, switching auto top-up and removing the card. View actions go
 * through runOnView, which waits for the view when none is attached.
 */
public abstract class BaseAutoTopUpPresenter extends BasePresenter<AutoTopUpView> {

    /** The registered card; an empty Optional means there is none. */
    public abstract Observable<Optional<Card>> getCardStates();

    /** Adds a payment method and publishes it as the registered card. */
    public abstract void observePaymentMethod();

    /** Auto top-up was declined in its confirmation dialog. */
    public abstract void onDismiss();

    /** Auto top-up was confirmed in its dialog. */
    public abstract void onAutoTopUpEnable();

    public abstract void onAutoTopUpToggled(boolean enabled);

    public abstract void onRemovePaymentMethodClicked();

    public abstract void onTopUpNowClicked();

    public abstract void onRemoveConfirmed();

    @SuppressWarnings("unchecked")
    public final void runOnView(Function1 action) {
        withView(action);
    }

    @Override
    public void onViewReady() {
        // no-op: the card stream is seeded in the subclass constructor
    }
}
