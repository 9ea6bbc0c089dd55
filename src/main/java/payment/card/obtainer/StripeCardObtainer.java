/*
 * Asks the user for a card through a dialog, checks it locally, exchanges it with Stripe for a
 * token, and turns the card and token id into an AbstractCard. obtainCard chains three steps:
 * requestStripeCard supplies the card, verifyCard yields its token id, and buildCardDetails maps
 * the (card, token id) pair. While the token is created on an IO thread, a non-cancelable progress
 * dialog is shown. A failed format check, a Stripe exception or a missing last4 or brand all reach
 * the subscriber as an error.
 */
package payment.card.obtainer;

import androidx.appcompat.app.AppCompatActivity;

import com.stripe.android.Stripe;
import com.stripe.android.exception.APIException;
import com.stripe.android.exception.APIConnectionException;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.exception.CardException;
import com.stripe.android.exception.InvalidRequestException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import app.checkout.dialogs.ProgressDialog;
import app.core.PaymentSdkManager;
import app.core.ProgressDialogHelper;
import app.card.model.AbstractCard;
import app.payment.stripe.ui.RegisterCardDialog;
import app.util.ErrorHandler;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Pair;

public final class StripeCardObtainer implements CardObtainer {
    public final PaymentSdkManager paymentSdkHelper;
    public final ErrorHandler rxUtils;
    public final ProgressDialogHelper loadingManager;
    public final AppCompatActivity activity;

    public StripeCardObtainer(PaymentSdkManager paymentSDKHelper, ErrorHandler rxUtils, ProgressDialogHelper loadingManager, AppCompatActivity activity) {
        this.paymentSdkHelper = paymentSDKHelper;
        this.rxUtils = rxUtils;
        this.loadingManager = loadingManager;
        this.activity = activity;
    }

    @Override
    public Maybe<AbstractCard> obtainCard() {
        // In RxJava 2, Maybe.flatMapSingle returns a Single. If the dialog completes without a
        // card, the chain therefore signals NoSuchElementException rather than completing empty,
        // and the final toMaybe only adapts the type.
        Maybe<AbstractCard> obtained = requestStripeCard().flatMapSingle(new Function<Card, SingleSource<? extends Pair<? extends Card, ? extends String>>>() {
            @Override
            public final SingleSource<? extends Pair<? extends Card, ? extends String>> apply(final Card card) {
                // The token id arrives without its card, so TokenCardPairFunction re-attaches the
                // same card for buildCardDetails.
                return verifyCard(card).map(new TokenCardPairFunction(card));
            }
        }).map(new Function<Pair<? extends Card, ? extends String>, AbstractCard>() {
            @Override
            public final AbstractCard apply(final Pair<? extends Card, ? extends String> it) {
                return buildCardDetails(it);
            }
        }).toMaybe();

        return obtained;
    }

    /**
     * The result keeps only last4, brand, expiry and the Stripe token id, tagged with the STRIPE
     * provider.
     */
    public final AbstractCard buildCardDetails(Pair<? extends Card, ? extends String> ck) {
        Card card = ck.getFirst();
        String tokenId = ck.getSecond();
        // Month and year are each zero-padded to at least two digits and joined month first with
        // no separator.
        String expiry = String.format("%02d%02d", card.getExpMonth(), card.getExpYear());
        String last4 = card.getLast4();
        // A missing last4 or brand throws NullPointerException. Because this runs inside the map,
        // that exception becomes the returned Maybe's error.
        Objects.requireNonNull(last4);
        String brand = card.getBrand();
        Objects.requireNonNull(brand);
        AbstractCard.CardProvider provider = AbstractCard.CardProvider.STRIPE;
        // 128 is the default-argument mask: the eighth argument takes its default value
        return new AbstractCard(last4, brand, expiry, tokenId, provider, null, null, null, 128, null);
    }

    /**
     * The dialog is shown as soon as this method runs, which is when obtainCard assembles its
     * chain, not when its result is subscribed. Each call shows a new dialog and returns that
     * dialog's card subject.
     */
    public final Maybe<Card> requestStripeCard() {
        RegisterCardDialog dialog = new RegisterCardDialog();
        dialog.show(activity.getSupportFragmentManager(), "GetStripeCardFragment");
        return dialog.getCardSubject();
    }

    public final Single<String> verifyCard(final Card card) {
        // The local format check comes first, so a malformed card produces no progress dialog and
        // no network call. Its error message comes from a string resource.
        if (!card.validateCard()) {
            Single<String> error = Single.error(new RuntimeException(activity.getString(com.elnono.tenants.lostcoffee.R.string.dialog_bad_card_format_text)));
            return error;
        }
        // mask 2: the flag argument keeps its default value
        ProgressDialog loadingUI = ProgressDialogHelper.createCancelableDialog$default(loadingManager, com.elnono.tenants.lostcoffee.R.string.progress_verify_card_details, false, 2, null);
        // The dialog is made non-cancelable here, whatever default the helper applied.
        loadingUI.setCancelable(false);

        // fromCallable defers the blocking createTokenSynchronous call until subscription.
        // subscribeOn(io) keeps that call off the main thread, and observeOn delivers the id back
        // on the main thread. A null Stripe instance or any thrown Stripe exception becomes the
        // Single's error.
        Single<String> tokenId = Single.fromCallable(new Callable<Token>() {
            @Override
            public final Token call() throws APIException, APIConnectionException, AuthenticationException, CardException, InvalidRequestException {
                Stripe stripe = paymentSdkHelper.getStripe();
                Objects.requireNonNull(stripe);
                return stripe.createTokenSynchronous(card);
            }
        }).map(TokenIdFunction.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxUtils.singleProgress(loadingUI));

        return tokenId;
    }
}
