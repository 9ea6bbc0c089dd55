/*
 * Stand-in (stubs/sdk) for the Judo payment kit (not served; the app names it under
 * com.talrono.judokit.android): the kit's options, built with Judo.Builder and handed to
 * JudoActivity in its Intent.
 */
package com.talrono.judokit.android

import com.talrono.judokit.android.api.model.BasicAuthorization
import com.talrono.judokit.android.model.Address
import com.talrono.judokit.android.model.Amount
import com.talrono.judokit.android.model.CardNetwork
import com.talrono.judokit.android.model.GooglePayConfiguration
import com.talrono.judokit.android.model.PBBAConfiguration
import com.talrono.judokit.android.model.PaymentMethod
import com.talrono.judokit.android.model.PaymentWidgetType
import com.talrono.judokit.android.model.PrimaryAccountDetails
import com.talrono.judokit.android.model.Reference
import com.talrono.judokit.android.model.UiConfiguration
import java.io.Serializable

class Judo internal constructor(
    val paymentWidgetType: PaymentWidgetType,
    val judoId: String?,
    val authorization: BasicAuthorization?,
    val isSandboxed: Boolean,
    val amount: Amount,
    val reference: Reference,
    val pbbaConfiguration: PBBAConfiguration?,
    val address: Address?,
    val googlePayConfiguration: GooglePayConfiguration?,
    val paymentMethods: Array<PaymentMethod>?,
    val primaryAccountDetails: PrimaryAccountDetails?,
    val supportedCardNetworks: Array<CardNetwork>?,
    val uiConfiguration: UiConfiguration?
) : Serializable {

    class Builder(private val paymentWidgetType: PaymentWidgetType) {
        private var judoId: String? = null
        private var authorization: BasicAuthorization? = null
        private var isSandboxed = false
        private var amount: Amount? = null
        private var reference: Reference? = null
        private var pbbaConfiguration: PBBAConfiguration? = null
        private var address: Address? = null
        private var googlePayConfiguration: GooglePayConfiguration? = null
        private var paymentMethods: Array<PaymentMethod>? = null
        private var primaryAccountDetails: PrimaryAccountDetails? = null
        private var supportedCardNetworks: Array<CardNetwork>? = null
        private var uiConfiguration: UiConfiguration? = null

        fun setJudoId(judoId: String?) = apply { this.judoId = judoId }

        fun setAuthorization(authorization: BasicAuthorization?) = apply { this.authorization = authorization }

        fun setIsSandboxed(isSandboxed: Boolean) = apply { this.isSandboxed = isSandboxed }

        fun setAmount(amount: Amount?) = apply { this.amount = amount }

        fun setReference(reference: Reference?) = apply { this.reference = reference }

        fun setPBBAConfiguration(configuration: PBBAConfiguration?) = apply { this.pbbaConfiguration = configuration }

        fun setAddress(address: Address?) = apply { this.address = address }

        fun setGooglePayConfiguration(configuration: GooglePayConfiguration?) = apply { this.googlePayConfiguration = configuration }

        fun setPaymentMethods(paymentMethods: Array<PaymentMethod>?) = apply { this.paymentMethods = paymentMethods }

        fun setPrimaryAccountDetails(details: PrimaryAccountDetails?) = apply { this.primaryAccountDetails = details }

        fun setSupportedCardNetworks(networks: Array<CardNetwork>?) = apply { this.supportedCardNetworks = networks }

        fun setUiConfiguration(configuration: UiConfiguration?) = apply { this.uiConfiguration = configuration }

        /** The amount (its currency) and the reference are required. */
        fun build() = Judo(
            paymentWidgetType, judoId, authorization, isSandboxed,
            requireNotNull(amount) { "amount is required" },
            requireNotNull(reference) { "reference is required" },
            pbbaConfiguration, address, googlePayConfiguration, paymentMethods, primaryAccountDetails,
            supportedCardNetworks, uiConfiguration
        )
    }
}

/** The Google Pay payment request for these options, with the card and token from Google Pay. */
fun Judo.toGooglePayRequest(cardNetwork: String, cardDetails: String, token: String) = com.talrono.judokit.android.api.model.request.GooglePayRequest(
    judoId, amount.amount, amount.currency, reference.consumerReference, reference.paymentReference, cardNetwork, cardDetails, token
)
