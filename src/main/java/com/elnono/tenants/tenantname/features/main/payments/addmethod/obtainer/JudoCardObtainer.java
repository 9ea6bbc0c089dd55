/*
 * Wraps a card-entry screen started for result in an RxJava Maybe that yields the entered card as
 * an AbstractCard. Subscribing to the Maybe from obtainCard stores a weak reference to its emitter
 * and launches JudoActivity. The result comes back as an Otto bus event in onActivityResult, which
 * finds the stored emitter, signals success, error or empty completion, and then clears the
 * reference. Bus registration follows the activity lifecycle: it registers on create and
 * unregisters on destroy, and destroy also drops any pending emitter. The stored reference is the
 * only shared state, and while it is set, a new obtainCard call fails at once.
 */
package com.elnono.tenants.tenantname.features.main.payments.addmethod.obtainer;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.talrono.judokit.android.Judo;
import com.talrono.judokit.android.JudoActivity;
import com.talrono.judokit.android.api.model.response.CardToken;
import com.talrono.judokit.android.api.model.response.Consumer;
import com.talrono.judokit.android.model.CardNetwork;
import com.talrono.judokit.android.model.JudoResult;
import com.elnono.tenants.lostcoffee.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.core.PaymentSdkManager;
import app.pepper.events.AppEvents;
import app.card.model.AbstractCard;
import payment.card.obtainer.CardObtainer;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class JudoCardObtainer implements CardObtainer {

    /**
     * Used to launch the card screen, as the lifecycle owner for bus registration, and to look up
     * error strings.
     */
    public final AppCompatActivity activity;
    public final Bus bus;
    public final Judo judo;
    /**
     * Set when the Maybe is subscribed and reset to null by clearEmitter. It is held weakly, so
     * this field alone does not keep the emitter alive.
     */
    public WeakReference<MaybeEmitter<JudoResult>> resultEmitterReference;

    public JudoCardObtainer(PaymentSdkManager paymentSDKHelper, AppCompatActivity activity, Bus bus) {
        this.activity = activity;
        this.bus = bus;

        // Construction fails with NullPointerException if the SDK manager has no configuration,
        // instead of failing later when the screen is launched.
        judo = Objects.requireNonNull(paymentSDKHelper.getJudo());

        // An observer added after the activity was created is still brought up to the current
        // state, so ON_CREATE fires even if this object is built late.
        final LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public final void subscribe() {
                bus.register(JudoCardObtainer.this);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public final void unsubscribe() {
                bus.unregister(JudoCardObtainer.this);
                // Removing the observer and clearing the emitter leaves the pending Maybe
                // unsignalled. No later result can reach it.
                activity.getLifecycle().removeObserver(this);
                clearEmitter();
            }

        };

        activity.getLifecycle().addObserver(lifecycleObserver);
    }

    @Override
    public Maybe<AbstractCard> obtainCard() {

        // The guard is checked when obtainCard is called, not at subscription, so a Maybe created
        // but not yet subscribed does not block another call.
        if (resultEmitterReference != null) {
            return Maybe.error(new RuntimeException(activity.getString(R.string.error_abstract)));
        }

        return Maybe.create(new MaybeOnSubscribe<JudoResult>() {
            @Override
            public void subscribe(final MaybeEmitter<JudoResult> emitter) {
                // The emitter is stored before the screen starts so the result event can always
                // find it.
                resultEmitterReference = new WeakReference<>(emitter);

                final Intent intent = new Intent(activity, JudoActivity.class);

                // The SDK configuration travels to the card screen as an intent extra under the
                // key that screen reads.
                intent.putExtra("com.talrono.judokit.android.options", judo);

                // request code matched again in onActivityResult
                activity.startActivityForResult(intent, 501);

                // Disposing the subscriber clears the stored reference, so a late result is
                // ignored and a new obtainCard call is accepted.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        clearEmitter();
                    }
                });

            }
        }).map(new Function<JudoResult, AbstractCard>() {
            @Override
            public AbstractCard apply(JudoResult judoResult) {
                // Any exception thrown while mapping, such as a missing token field, reaches the
                // subscriber as onError instead of crashing.
                return extractCardRequest(judoResult);
            }
        });
    }

    /**
     * After this runs, onActivityResult returns early and obtainCard accepts a new request.
     */
    public final void clearEmitter() {
        if (resultEmitterReference != null) {
            resultEmitterReference.clear();
        }
        resultEmitterReference = null;
    }

    /**
     * Requires card details, last four digits, end date and token, and throws NullPointerException
     * if any is null. The consumer is optional: without it, the consumer token becomes an empty
     * string and the consumer reference stays null.
     */
    public final AbstractCard extractCardRequest(JudoResult judoResult) {
        CardToken cardDetails = judoResult.getCardDetails();
        Objects.requireNonNull(cardDetails);

        // The token's type resolves to a network, and each listed network gets a fixed label. For
        // example, CHINA_UNION_PAY becomes "UNION PAY", and any other network takes the default
        // branch.
        CardNetwork network = CardNetwork.Companion.withIdentifier(cardDetails.getType());
        String cardType;
        switch (network) {
            case VISA:
                cardType = "VISA";
                break;
            case AMEX:
                cardType = "AMEX";
                break;
            case CHINA_UNION_PAY:
                cardType = "UNION PAY";
                break;
            case JCB:
                cardType = "JCB";
                break;
            case MAESTRO:
                cardType = "MAESTRO";
                break;
            case MASTERCARD:
                cardType = "MASTERCARD";
                break;
            default:
                cardType = "";
        }

        final String lastFour = cardDetails.getLastFour();
        final String expDate = cardDetails.getEndDate();
        final String token = cardDetails.getToken();

        Objects.requireNonNull(lastFour);
        Objects.requireNonNull(expDate);
        Objects.requireNonNull(token);

        final Consumer consumer = judoResult.getConsumer();
        String consumerToken = consumer != null ? consumer.getConsumerToken() : null;
        if (consumerToken == null) {
            consumerToken = "";
        }

        return new AbstractCard(
                lastFour,
                cardType,
                expDate,
                token,
                AbstractCard.CardProvider.JUDO,
                null,
                consumerToken,
                consumer != null ? consumer.getYourConsumerReference() : null
        );
    }

    /**
     * Every activity result posted on the bus arrives here, so three guards filter it: no pending
     * request, an emitter already collected, or a different request code.
     */
    @Subscribe
    public final void onActivityResult(AppEvents.ActivityResultEvent event) {

        if (resultEmitterReference == null) {
            return;
        }

        final MaybeEmitter<JudoResult> emitter = resultEmitterReference.get();
        if (emitter == null) {
            return;
        }

        if (event.requestCode != 501) {
            return;
        }

        // For any result code other than the three handled ones, nothing is emitted, but the
        // reference is still cleared below.
        switch (event.resultCode) {
            case 4: // failed
                emitter.onError(new RuntimeException(event.data != null ? event.data.getDataString() : null));
                emitter.onComplete();
                break;

            case 3: // finished without a result
                emitter.onComplete();
                break;

            case 2: // result delivered

                // A missing result extra throws NullPointerException inside this bus handler, not
                // through the Maybe.
                final JudoResult judoResult = event.data.getParcelableExtra("com.talrono.judokit.android.result");
                Objects.requireNonNull(judoResult);

                emitter.onSuccess(judoResult);
                emitter.onComplete();
                break;
        }

        // Reached for every matching request code, so the next obtainCard call is allowed.
        clearEmitter();

    }
}
