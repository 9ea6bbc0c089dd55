/*
 * Pre-authorizes a Google Pay payment through the Judo API and returns the resulting receipt id as
 * an Rx Single. requestNonce copies the shared Judo configuration, swaps in this payment's amount
 * and reference, and sends the request from a coroutine inside Single.create. Disposing the Single
 * cancels that coroutine. Errors are printed by ErrorLogger and still reach subscribers, whose
 * callbacks run on the Android main thread.
 */
package app.gpay.judo

import android.content.Context
import app.core.PaymentSdkManager
import app.judo.util.centsToString
import app.judo.util.copyToBuilder
import com.talrono.judokit.android.Judo
import com.talrono.judokit.android.toGooglePayRequest
import com.talrono.judokit.android.api.factory.JudoApiServiceFactory
import com.talrono.judokit.android.api.model.request.GooglePayRequest
import com.talrono.judokit.android.api.model.response.JudoApiCallResult
import com.talrono.judokit.android.api.model.response.Receipt
import com.talrono.judokit.android.model.Amount
import com.talrono.judokit.android.model.Reference
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.await

class GooglePayMapper(paymentSdkManager: PaymentSdkManager, private val context: Context) : PaymentNonceHandler() {

    /**
     * Construction throws if the manager holds no Judo instance, so the SDK must be set up before
     * this mapper is created.
     */
    private val judo: Judo = paymentSdkManager.judo!!

    override fun requestNonce(paymentData: PaymentNonceHandler.PaymentInfo): Single<String> {
        val googlePayRequest: GooglePayRequest = judo
                .copyToBuilder()
                .apply {
                    // Only the amount value and the payment reference come from paymentData; the
                    // currency and consumer reference stay as the configured Judo has them.
                    setAmount(Amount.Builder()
                            .setAmount(paymentData.price.centsToString())
                            .setCurrency(judo.amount.currency)
                            .build())

                    setReference(Reference.Builder()
                            .setConsumerReference(judo.reference.consumerReference)
                            .setPaymentReference(paymentData.paymentId)
                            .build())
                }
                .build()
                .toGooglePayRequest(paymentData.cardNetwork,
                        paymentData.cardDetails,
                        paymentData.token)

        val judoKitService = JudoApiServiceFactory.createApiService(context, judo)

        return Single.create<Receipt> { emitter ->
            val job = GlobalScope.launch {
                // await suspends this coroutine until the Retrofit call finishes, so the emitter
                // is called from the coroutine's thread.
                val result = judoKitService.preAuthGooglePayPayment(googlePayRequest).await()
                when (result) {
                    is JudoApiCallResult.Success -> {
                        val receipt = result.data!!
                        // The receipt's result string chooses the outcome: "Success" emits the
                        // receipt, while "Declined" and "Error" each emit a RuntimeException.
                        when (receipt.result) {
                            "Success" -> emitter.onSuccess(receipt)
                            "Declined" -> emitter.onError(RuntimeException("Error: Payment Declined"))
                            "Error" -> emitter.onError(RuntimeException("Unknown Error"))
                        }
                    }
                    is JudoApiCallResult.Failure ->
                        emitter.onError(result.throwable ?: RuntimeException("JudoError(code=${result.statusCode};  error=${result.error}"))
                }
            }
            // Links Rx disposal to the coroutine, so unsubscribing stops the pending API call.
            emitter.setCancellable { job.cancel(CancellationException()) }
        }
                .map { it.receiptId!! }
                .doOnError(ErrorLogger)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only prints the stack trace, and errors still reach subscribers.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(e1: Throwable) {
            e1.printStackTrace()
        }
    }
}
