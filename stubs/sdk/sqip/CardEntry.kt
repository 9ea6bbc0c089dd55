/*
 * Stand-in (stubs/sdk) for Square's In-App Payments SDK (not served): the card entry screen and its
 * result. The screen takes no typing: it enters the card of a test's own call to
 * standin.TestPayments.accept(...) and returns its details with a new nonce; with no such card, or
 * no Square application id, it is canceled.
 */
package sqip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.io.Serializable
import java.util.UUID
import standin.TestPayments

object CardEntry {
    internal const val EXTRA_CARD_DETAILS = "sqip.CardDetails"

    @JvmStatic
    fun startCardEntryActivity(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, CardEntryActivity::class.java), requestCode)
    }

    @JvmStatic
    fun handleActivityResult(data: Intent?, callback: Callback<CardEntryActivityResult>) {
        callback.onResult(CardEntryActivityResult(data?.getSerializableExtra(EXTRA_CARD_DETAILS) as CardDetails?))
    }
}

class CardEntryActivityResult internal constructor(private val details: CardDetails?) {
    fun isSuccess() = details != null

    fun isCanceled() = details == null

    val successValue: CardDetails
        get() = details!!
}

class CardDetails internal constructor(val card: Card, val nonce: String) : Serializable

class Card internal constructor(
    val brand: Brand,
    val lastFourDigits: String,
    val expirationMonth: Int,
    val expirationYear: Int
) : Serializable {
    enum class Brand { VISA, MASTERCARD, AMERICAN_EXPRESS, DISCOVER, JCB, OTHER_BRAND }
}

class CardEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (TestPayments.accepts() && !InAppPaymentsSdk.squareApplicationId.isNullOrBlank()) {
            val brand = when (TestPayments.network()) {
                "AMEX" -> Card.Brand.AMERICAN_EXPRESS
                "VISA", "MASTERCARD", "DISCOVER", "JCB" -> Card.Brand.valueOf(TestPayments.network())
                else -> Card.Brand.OTHER_BRAND
            }
            val card = Card(brand, TestPayments.lastFour(), TestPayments.expiryMonth(), TestPayments.expiryYear())
            setResult(RESULT_OK, Intent().putExtra(CardEntry.EXTRA_CARD_DETAILS, CardDetails(card, "cnon:" + UUID.randomUUID())))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
