/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): what the card screen does with the card, or
 * a payment through the payer's bank app.
 */
package com.talrono.judokit.android.model

enum class PaymentWidgetType { REGISTER_CARD, CHECK_CARD, PAY_BY_BANK }
