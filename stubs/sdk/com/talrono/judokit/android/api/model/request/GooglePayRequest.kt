/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): a Google Pay pre-authorisation request, made
 * by Judo.toGooglePayRequest.
 */
package com.talrono.judokit.android.api.model.request

import com.talrono.judokit.android.model.Currency

class GooglePayRequest(
    val judoId: String?,
    val amount: String,
    val currency: Currency,
    val yourConsumerReference: String?,
    val yourPaymentReference: String?,
    val cardNetwork: String,
    val cardDetails: String,
    val token: String
)
