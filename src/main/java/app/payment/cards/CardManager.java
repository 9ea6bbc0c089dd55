package app.payment.cards;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.card.model.AbstractCard;
import app.core.ProgressDialogHelper;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.cards.AddCardRequest;
import com.dorvono.peppersdk.model.cards.Card;

import io.reactivex.Completable;
import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlin.NoWhenBranchMatchedException;

/**
 * Class which provides helper methods for managing cards.
 */
public final class CardManager {
    public final PepperRepository sdkHelper;
    public final PreferenceStore storageHelper;
    public final ProgressDialogHelper uiLoadingManager;

    /**
     * Constructor for CardManager.
     *
     * @param sdkHelper PepperRepository used to perform remote tasks against server.
     * @param storageHelper StorageHelper used to retrieve the saved payment method.
     * @param uiLoadingManager UILoadingManager used to show loading dialogs while tasks are executed.
     */
    public CardManager(PepperRepository sdkHelper, PreferenceStore storageHelper, ProgressDialogHelper uiLoadingManager) {
        Intrinsics.checkNotNullParameter(sdkHelper, "sdkHelper");
        Intrinsics.checkNotNullParameter(storageHelper, "storageHelper");
        Intrinsics.checkNotNullParameter(uiLoadingManager, "uiLoadingManager");
        this.sdkHelper = sdkHelper;
        this.storageHelper = storageHelper;
        this.uiLoadingManager = uiLoadingManager;
    }

    /**
     * Remove any saved card details.
     *
     * @return Completable which completes when the request is successfully executed.
     */
    public final Completable removeSavedCard() {
        // Precondition: a payment method is stored. isPayPal, taken from its method type, selects
        // the analytics event names for both success and failure.
        Card paymentMethod = this.storageHelper.getPaymentMethod();
        Intrinsics.checkNotNullExpressionValue(paymentMethod, "paymentMethod");
        String methodType = paymentMethod.getMethodType();
        boolean isPayPal = StringsKt.equals("paypal", methodType, true);
        // The success and error handlers only log analytics events.
        Completable result = this.sdkHelper.removeCard(paymentMethod.get_id(), ProgressDialogHelper.createCancelableDialog$default(this.uiLoadingManager, R.string.progress_remove_payment_method, false, 2, null)).doOnComplete(new CardRemoveSuccessAction(isPayPal)).doOnError(new CardRemoveErrorHandler<>(isPayPal));
        Intrinsics.checkNotNullExpressionValue(result, "sdkHelper.removeCard(pay…r.message))\n            }");
        return result;
    }

    /**
     * Helper method which calls the {@link PepperRepository#addCard} method.
     *
     * @param addCardRequest Add card request sent to the server.
     * @return Single with the added Card instance.
     */
    public final Single<Card> sendAddCardRequest(AddCardRequest addCardRequest) {
        // Logs an analytics event on success and on failure; the card from the server is not
        // otherwise changed here.
        Single<Card> result = this.sdkHelper.addCard(addCardRequest, ProgressDialogHelper.createCancelableDialog$default(this.uiLoadingManager, R.string.progress_add_payment_method, false, 2, null)).doOnSuccess(CardAddSuccessHandler.INSTANCE).doOnError(CardAddErrorHandler.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(result, "sdkHelper.addCard(addCar…hodAddError(it.message) }");
        return result;
    }

    /**
     * Entry method used to add and Card instance to the server.
     *
     * @param card Card instance which represents the card to be added to server.
     * @return Single which returns the successfully added Card instance.
     */
    public final Single<Card> addCard(AbstractCard card) {
        // The card's provider maps one-to-one onto the request provider. A provider without a case
        // throws NoWhenBranchMatchedException, so each new enum constant needs a case here.
        Intrinsics.checkNotNullParameter(card, "card");
        String last4 = card.getLast4();
        String type = card.getType();
        String expires = card.getExpires();
        String clientToken = card.getClientToken();
        AddCardRequest.Provider provider;
        switch (card.getProvider()) {
            case BRAINTREE:
                provider = AddCardRequest.Provider.BRAINTREE;
                break;
            case JUDO:
                provider = AddCardRequest.Provider.JUDO;
                break;
            case SQUARE:
                provider = AddCardRequest.Provider.SQUARE;
                break;
            case STRIPE:
                provider = AddCardRequest.Provider.STRIPE;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Argument order must match the AddCardRequest constructor.
        return sendAddCardRequest(new AddCardRequest(last4, type, expires, clientToken, provider, card.getMethodType(), card.getConsumerId(), card.getConsumerReference()));
    }
}
