/*
 * Stand-in (stubs/sdk) for the Judo kit's card and Pay by Bank screens (not served). The card
 * screen takes no typing: it enters the card of a test's own call to standin.TestPayments.accept(...),
 * tokenises it and finishes with the card token and the consumer (result 2); with no such card it
 * finishes canceled (result 3). Pay by Bank hands the payment to the bank: a link to the bank's
 * page with the amount, the reference and the app's return link (the options' PBBA deep link).
 * The bank's return link brings this screen back on top (onNewIntent): it finishes with a receipt
 * id when a test's own call set the stand-ins to pay (result 2), as declined (result 4) otherwise.
 */
package com.talrono.judokit.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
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
        if (judo.paymentWidgetType == PaymentWidgetType.PAY_BY_BANK) {
            val bank = Uri.parse(BANK).buildUpon()
                .appendQueryParameter("amount", judo.amount.amount)
                .appendQueryParameter("currency", judo.amount.currency.name)
                .appendQueryParameter("reference", judo.reference.paymentReference)
                .appendQueryParameter("return", judo.pbbaConfiguration?.deepLinkScheme)
                .build()
            startActivity(Intent(Intent.ACTION_VIEW, bank))
            return
        }
        if (!TestPayments.accepts()) {
            setResult(RESULT_CANCELED_BY_USER)
        } else {
            val network = CardNetwork.values().firstOrNull { it.name == TestPayments.network() } ?: CardNetwork.OTHER
            val endDate = String.format("%02d/%02d", TestPayments.expiryMonth(), TestPayments.expiryYear() % 100)
            val card = CardToken(TestPayments.lastFour(), endDate, UUID.randomUUID().toString(), network.typeId)
            val consumer = Consumer(UUID.randomUUID().toString(), judo.reference.consumerReference)
            setResult(RESULT_SUCCESS, Intent().putExtra(JUDO_RESULT, JudoResult(card, consumer)))
        }
        finish()
    }

    /** The bank's return link, handed on by the app: the bank paid, or declined. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (TestPayments.accepts()) {
            setResult(RESULT_SUCCESS, Intent().putExtra(JUDO_RESULT, JudoResult(null, null, UUID.randomUUID().toString())))
        } else {
            setResult(RESULT_DECLINED)
        }
        finish()
    }

    private companion object {
        const val JUDO_OPTIONS = "com.talrono.judokit.android.options"
        const val JUDO_RESULT = "com.talrono.judokit.android.result"
        const val RESULT_SUCCESS = 2
        const val RESULT_CANCELED_BY_USER = 3
        const val RESULT_DECLINED = 4
        const val BANK = "https://bank.example/pay"
    }
}
