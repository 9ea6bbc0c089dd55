/*
 * Stand-in (stubs/sdk) for Square's In-App Payments SDK (not served): exchanges a Google Pay token
 * for a Square nonce. It declines unless a test's own call to standin.TestPayments.accept(...) has
 * set the payment stand-ins to pay, and refuses without a Square application id or a token.
 */
package sqip

import java.util.UUID
import standin.TestPayments

object GooglePay {
    @JvmStatic
    fun requestGooglePayNonce(googlePayToken: String): Call<GooglePayNonceResult> = LocalCall {
        when {
            InAppPaymentsSdk.squareApplicationId.isNullOrBlank() ->
                GooglePayNonceResult(null, GooglePayNonceResult.Error("Payments are not set up.", "NO_APPLICATION_ID", "No Square application id set"))
            googlePayToken.isBlank() ->
                GooglePayNonceResult(null, GooglePayNonceResult.Error("The card could not be read.", "INVALID_TOKEN", "Empty Google Pay token"))
            !TestPayments.accepts() ->
                GooglePayNonceResult(null, GooglePayNonceResult.Error("The payment was declined.", "DECLINED", "Google Pay payment declined"))
            else -> GooglePayNonceResult(GooglePayNonce("gpay-nonce:" + UUID.randomUUID()), null)
        }
    }
}

class GooglePayNonce(val nonce: String)

class GooglePayNonceResult internal constructor(private val success: GooglePayNonce?, private val error: Error?) {
    fun isSuccess() = success != null

    fun getSuccessValue(): GooglePayNonce = success!!

    fun getErrorValue(): Error = error!!

    class Error(val message: String, val debugCode: String, val debugMessage: String)
}
