/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): the consumer a card token belongs to.
 */
package com.talrono.judokit.android.api.model.response

import java.io.Serializable

class Consumer(val consumerToken: String?, val yourConsumerReference: String?) : Serializable
