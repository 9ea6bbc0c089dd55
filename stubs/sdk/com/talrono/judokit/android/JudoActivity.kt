/*
 * Stand-in (stubs/sdk) for the Judo kit's card screen (not served). It takes no typing: it enters
 * the card of a test's own call to standin.TestPayments.accept(...), tokenises it and finishes with
 * the card token and the consumer (result 2); with no such card it finishes canceled (result 3).
 * A Pay by Bank payment finishes the same way, with a receipt id in place of the card.
 */
package com.talrono.judokit.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talrono.judokit.android.api.model.response.CardToken
import com.talrono.judokit.android.api.model.response.Consumer
import com.talrono.judokit.android.model.CardNetwork
import com.talrono.judokit.android.model.JudoResult
import com.talrono.judokit.android.model.PaymentWidgetType
import java.util.UUID
import standin.TestPayments

class JudoActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val judo = intent.getSerializableExtra(JUDO_OPTIONS) as Judo
        if (!TestPayments.accepts()) {
            setResult(RESULT_CANCELED_BY_USER)
        } else if (judo.paymentWidgetType == PaymentWidgetType.PAY_BY_BANK) {
            setResult(RESULT_SUCCESS, Intent().putExtra(JUDO_RESULT, JudoResult(null, null, UUID.randomUUID().toString())))
        } else {
            val network = CardNetwork.values().firstOrNull { it.name == TestPayments.network() } ?: CardNetwork.OTHER
            val endDate = String.format("%02d/%02d", TestPayments.expiryMonth(), TestPayments.expiryYear() % 100)
            val card = CardToken(TestPayments.lastFour(), endDate, UUID.randomUUID().toString(), network.typeId)
            val consumer = Consumer(UUID.randomUUID().toString(), judo.reference.consumerReference)
            setResult(RESULT_SUCCESS, Intent().putExtra(JUDO_RESULT, JudoResult(card, consumer)))
        }
        finish()
    }

    private companion object {
        const val JUDO_OPTIONS = "com.talrono.judokit.android.options"
        const val JUDO_RESULT = "com.talrono.judokit.android.result"
        const val RESULT_SUCCESS = 2
        const val RESULT_CANCELED_BY_USER = 3
    }
}
