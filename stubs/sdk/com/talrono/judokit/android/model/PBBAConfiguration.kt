/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): the Pay by Bank settings, the deep link that
 * brings the app back and the payer's contact details.
 */
package com.talrono.judokit.android.model

import java.io.Serializable

class PBBAConfiguration private constructor(
    val deepLinkScheme: String?,
    val mobileNumber: String?,
    val emailAddress: String?
) : Serializable {
    class Builder {
        private var deepLinkScheme: String? = null
        private var mobileNumber: String? = null
        private var emailAddress: String? = null

        fun setDeepLinkScheme(scheme: String?) = apply { this.deepLinkScheme = scheme }

        fun setMobileNumber(number: String?) = apply { this.mobileNumber = number }

        fun setEmailAddress(address: String?) = apply { this.emailAddress = address }

        fun build() = PBBAConfiguration(deepLinkScheme, mobileNumber, emailAddress)
    }
}
