/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): the Judo API calls the app makes.
 */
package com.talrono.judokit.android.api

import com.talrono.judokit.android.api.model.request.GooglePayRequest
import com.talrono.judokit.android.api.model.response.JudoApiCallResult
import com.talrono.judokit.android.api.model.response.Receipt
import retrofit2.Call

interface JudoApiService {
    fun preAuthGooglePayPayment(request: GooglePayRequest): Call<JudoApiCallResult<Receipt>>
}
