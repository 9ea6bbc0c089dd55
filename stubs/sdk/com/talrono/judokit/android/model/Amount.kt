/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): an amount, in major units as text, and its
 * currency (required).
 */
package com.talrono.judokit.android.model

import java.io.Serializable

class Amount private constructor(val amount: String, val currency: Currency) : Serializable {
    class Builder {
        private var amount: String? = null
        private var currency: Currency? = null

        fun setAmount(amount: String?) = apply { this.amount = amount }

        fun setCurrency(currency: Currency?) = apply { this.currency = currency }

        fun build() = Amount(amount ?: "", requireNotNull(currency) { "currency is required" })
    }
}
