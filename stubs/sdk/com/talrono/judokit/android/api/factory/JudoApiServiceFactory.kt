/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): the Judo API, answered here instead of by
 * Judo's servers, through retrofit-mock's Calls. A Google Pay pre-authorisation is declined unless
 * a test's own call to standin.TestPayments.accept(...) has set the payment stand-ins to pay with
 * the card that Google Pay returned; it fails without a Judo id or a token.
 */
package com.talrono.judokit.android.api.factory

import android.content.Context
import com.talrono.judokit.android.Judo
import com.talrono.judokit.android.api.JudoApiService
import com.talrono.judokit.android.api.model.request.GooglePayRequest
import com.talrono.judokit.android.api.model.response.JudoApiCallResult
import com.talrono.judokit.android.api.model.response.Receipt
import java.util.UUID
import retrofit2.Call
import retrofit2.mock.Calls
import standin.TestPayments

object JudoApiServiceFactory {
    @JvmStatic
    fun createApiService(context: Context, judo: Judo): JudoApiService = object : JudoApiService {
        override fun preAuthGooglePayPayment(request: GooglePayRequest): Call<JudoApiCallResult<Receipt>> = Calls.defer {
            Calls.response(
                if (request.judoId.isNullOrBlank() || request.token.isBlank()) {
                    JudoApiCallResult.Failure(400, "judoId and token are required", null)
                } else {
                    val paid = TestPayments.accepts() && request.cardDetails == TestPayments.lastFour()
                    JudoApiCallResult.Success(Receipt(UUID.randomUUID().toString(), if (paid) "Success" else "Declined"))
                }
            )
        }
    }
}
