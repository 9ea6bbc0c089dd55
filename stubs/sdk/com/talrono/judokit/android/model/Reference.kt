/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): the consumer's and the payment's references.
 */
package com.talrono.judokit.android.model

import java.io.Serializable

class Reference private constructor(val consumerReference: String?, val paymentReference: String?) : Serializable {
    class Builder {
        private var consumerReference: String? = null
        private var paymentReference: String? = null

        fun setConsumerReference(reference: String?) = apply { this.consumerReference = reference }

        fun setPaymentReference(reference: String?) = apply { this.paymentReference = reference }

        fun build() = Reference(consumerReference, paymentReference)
    }
}
