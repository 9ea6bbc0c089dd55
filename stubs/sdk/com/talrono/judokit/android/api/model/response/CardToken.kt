/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): a tokenised card (type: a CardNetwork type id).
 */
package com.talrono.judokit.android.api.model.response

import java.io.Serializable

class CardToken(val lastFour: String?, val endDate: String?, val token: String?, val type: Int) : Serializable
