/*
 * Obtains a card through the Braintree drop-in screen: obtainCard fetches a client token, launches
 * the drop-in activity with it, and turns the returned PaymentMethodNonce into an AbstractCard.
 * resultEmitterReference links the launch to its result by holding the pending Maybe emitter
 * weakly while the drop-in is open. Activity results reach onActivityResult only through the Otto
 * bus, so the bus registration follows the host activity's lifecycle. A request made while another
 * is pending fails instead of launching.
 */
package com.elnono.tenants.tenantname.features.main.payments.addmethod.obtainer

import android.app.Activity
import app.pepper.events.AppEvents.ActivityResultEvent
import app.cache.PepperRepository
import app.card.model.AbstractCard
import payment.card.obtainer.CardObtainer
import app.core.ProgressDialogHelper
import app.core.TenantSettingsRepository
import com.elnono.tenants.lostcoffee.R
import com.dorvono.peppersdk.model.cards.ClientToken
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.braintreepayments.api.dropin.DropInRequest
import com.braintreepayments.api.dropin.DropInResult
import com.braintreepayments.api.models.PaymentMethodNonce
import com.squareup.otto.Subscribe
import com.squareup.otto.Bus
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.functions.Cancellable
import io.reactivex.functions.Function
import java.lang.ref.WeakReference
import java.util.Locale

class BraintreeCardObtainer constructor(
    private val sdkHelper: PepperRepository,
    private val loadingManager: ProgressDialogHelper,
    private val activity: AppCompatActivity,
    private val bus: Bus,
    private val configDataManager: TenantSettingsRepository
) : CardObtainer {

    init {
        // Adding the observer to an activity that is already created still delivers ON_CREATE, so
        // the bus registration happens whatever state the activity is in when this object is
        // built. On destroy, the pending emitter is dropped so that a late result cannot reach it.
        activity.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public fun subscribe()
            {
                bus.register(this@BraintreeCardObtainer)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public fun unsubscribe() {
                bus.unregister(this@BraintreeCardObtainer)
                activity.lifecycle.removeObserver(this)
                clearResultEmitter()
            }
        })
    }

    /**
     * Non-null only while a drop-in is pending. The emitter's Cancellable clears it, and RxJava
     * also runs that Cancellable after any terminal signal.
     */
    private var resultEmitterReference: WeakReference<MaybeEmitter<PaymentMethodNonce>>? = null

    override fun obtainCard(): Maybe<AbstractCard> {
        // The drop-in is created only once the token arrives, so the pending-request check in
        // createDropInMaybe runs at that point, not when obtainCard is called.
        return sdkHelper
            .getBraintreeClientToken(loadingManager.createTextDialog(
                R.string.progress_fetching_details
            ))
            .flatMapMaybe(Function { token: ClientToken ->
                createDropInMaybe(token.clientToken)
            })
            .map(Function { nonce: PaymentMethodNonce -> extractCardRequest(nonce) })
    }

    private fun clearResultEmitter() {
        resultEmitterReference?.clear()
        resultEmitterReference = null
    }

    private fun extractCardRequest(data: PaymentMethodNonce): AbstractCard {
        // The label match ignores case. A PayPal nonce gets "PAYPAL" as provider and no token. Any
        // other label, such as "Visa", becomes the token "VISA" with a null provider.
        val isPayPal = data.typeLabel.equals("PAYPAL", true)
        val provider =
            if (isPayPal) data.typeLabel.uppercase(Locale.ROOT) else null

        val token =
            if (provider == null) data.typeLabel.uppercase(Locale.ROOT) else null

        return AbstractCard(
            null,
            token,
            null,
            data.nonce,
            AbstractCard.CardProvider.BRAINTREE, provider,
            null, null
        )
    }

    private fun createDropInMaybe(clientToken: String): Maybe<PaymentMethodNonce> {
        if (resultEmitterReference != null) {
            return Maybe.error<PaymentMethodNonce>(RuntimeException(activity.getString(R.string.error_abstract)))
        }

        return Maybe.create { emitter ->
            resultEmitterReference = WeakReference(emitter)
            val request = DropInRequest().disableGooglePayment().clientToken(clientToken)
            if (configDataManager.isOc1Enabled) {
                request.disablePayPal()
            }

            // The launch goes through the host activity, so its result comes back as an
            // ActivityResultEvent on the bus, identified by REQUEST_BRAINTREE_DROP_IN.
            activity.startActivityForResult(request.getIntent(activity), REQUEST_BRAINTREE_DROP_IN)
            emitter.setCancellable(Cancellable { clearResultEmitter() })
        }
    }

    @Subscribe
    public fun onActivityResult(event: ActivityResultEvent) {
        // Results are ignored when nothing is pending, when the weakly held emitter is gone, or
        // when the request code belongs to another screen.
        val emitter = resultEmitterReference?.get() ?: return
        if (event.requestCode != REQUEST_BRAINTREE_DROP_IN) {
            return
        }

        when (event.resultCode) {
            Activity.RESULT_OK -> {
                val result = event.data.getParcelableExtra<DropInResult>("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT")!!
                emitter.onSuccess(result.paymentMethodNonce!!)
                emitter.onComplete()
            }
            // A cancelled drop-in completes the Maybe empty, so the mapping to AbstractCard never
            // runs.
            Activity.RESULT_CANCELED -> emitter.onComplete()
            else -> {
                val error = event.data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR") as? Exception
                emitter.onError(error ?: RuntimeException());
                emitter.onComplete();
            }
        }
    }

    companion object {
        private const val REQUEST_BRAINTREE_DROP_IN = 502
    }
}
