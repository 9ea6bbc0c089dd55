/*
 * Obtains a card through Square's card-entry activity and converts the resulting CardDetails into
 * an AbstractCard that carries the last four digits, the brand name, an MMYY expiry and the nonce.
 * obtainCard keeps the Maybe emitter weakly in resultEmitterReference and starts the activity. The
 * result comes back as an ActivityResultEvent on the Otto bus, which this object is registered on
 * for the host activity's lifetime. While one entry is pending, further calls fail.
 */
package com.elnono.tenants.tenantname.features.main.payments.addmethod.obtainer

import app.pepper.events.AppEvents.ActivityResultEvent
import app.card.model.AbstractCard
import payment.card.obtainer.CardObtainer
import app.core.PaymentSdkManager
import com.elnono.tenants.lostcoffee.R
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.squareup.otto.Subscribe
import com.squareup.otto.Bus
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.functions.Cancellable
import io.reactivex.functions.Function
import java.lang.ref.WeakReference
import sqip.Callback
import sqip.Card
import sqip.CardDetails
import sqip.CardEntry
import sqip.CardEntryActivityResult

class SquareCardObtainer constructor(
    private val activity: AppCompatActivity,
    private val paymentSDKHelper: PaymentSdkManager,
    private val bus: Bus
) : CardObtainer {

    init {
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun subscribe()
            {
                bus.register(this@SquareCardObtainer)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun unsubscribe() {
                bus.unregister(this@SquareCardObtainer)
                activity.lifecycle.removeObserver(this)
                clearResultEmitter()
            }
        })
    }

    private var resultEmitterReference: WeakReference<MaybeEmitter<CardDetails>>? =
        null

    override fun obtainCard(): Maybe<AbstractCard> {
        // The pending check runs when obtainCard is called, before subscription, so a Maybe that
        // was created but not yet subscribed does not block another call.
        if (resultEmitterReference != null) {
            return Maybe
                .error<AbstractCard>(RuntimeException(activity.getString(R.string.error_abstract)))
        }

        return Maybe.create(MaybeOnSubscribe<CardDetails> { emitter ->
            resultEmitterReference = WeakReference(emitter)
            // Request code 503 differs from the Braintree obtainer's 502, so each obtainer ignores
            // the other's results on the shared bus.
            CardEntry.startCardEntryActivity(
                activity,
                requestCode = REQUEST_BRAINTREE_DROP_IN
            )
            emitter.setCancellable(Cancellable { clearResultEmitter() })
        })
    .map(Function { details: CardDetails -> extractCardRequest(details) })
    }

    private fun clearResultEmitter() {
        resultEmitterReference?.clear()
        resultEmitterReference = null
    }

    private fun extractCardRequest(details: CardDetails): AbstractCard {
        val card: Card = details.card
        val nonce = details.nonce
        // For example, month 3 and year 2027 give "0327".
        val year: Int = card.expirationYear
        // Expiry as MMYY; four-digit years are cut to their last two digits
        val expiryDate: String = String.format("%02d%02d", card.expirationMonth, if (year > 100) year % 100 else year)
        return AbstractCard(
            card.lastFourDigits,
            card.brand.name,
            expiryDate,
            nonce,
            AbstractCard.CardProvider.SQUARE,
            null,
            null, null
        )
    }

    @Subscribe
    public fun onActivityResult(event: ActivityResultEvent)
    {
        // Nothing happens without a live pending emitter or when the event has a different request
        // code.
        val emitter = resultEmitterReference?.get() ?: return
        if (event.requestCode != REQUEST_BRAINTREE_DROP_IN)  {
            return
        }

        // The sqip library reads the intent and calls back with the entry result. A cancel
        // completes the Maybe empty, and a success emits the card details.
        CardEntry.handleActivityResult(event.data, object : Callback<CardEntryActivityResult> {
            override fun onResult(result: CardEntryActivityResult) {
                if (result.isCanceled()) {
                    emitter.onComplete()
                } else if (result.isSuccess()) {
                    emitter.onSuccess(result.successValue)
                    emitter.onComplete()
                }
                // Clearing after each callback frees the slot for the next obtainCard call.
                clearResultEmitter()
            }
        })
    }

    companion object {
        private val REQUEST_BRAINTREE_DROP_IN = 503
    }
}
