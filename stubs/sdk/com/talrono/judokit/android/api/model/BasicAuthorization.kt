/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): the API token and secret of the merchant.
 */
package com.talrono.judokit.android.api.model

import java.io.Serializable

class BasicAuthorization private constructor(val apiToken: String?, val apiSecret: String?) : Serializable {
    class Builder {
        private var apiToken: String? = null
        private var apiSecret: String? = null

        fun setApiToken(token: String?) = apply { this.apiToken = token }

        fun setApiSecret(secret: String?) = apply { this.apiSecret = secret }

        fun build() = BasicAuthorization(apiToken, apiSecret)
    }
}
