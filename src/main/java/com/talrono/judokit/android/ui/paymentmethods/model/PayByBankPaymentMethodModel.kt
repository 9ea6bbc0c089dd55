/*
 * Pairs the PAY_BY_BANK payment method type, set by default, with its PaymentMethodItem list, so
 * callers pass only the items.
 */
package com.talrono.judokit.android.ui.paymentmethods.model

import com.talrono.judokit.android.model.PaymentMethod
import com.talrono.judokit.android.ui.paymentmethods.adapter.model.PaymentMethodItem

data class PayByBankPaymentMethodModel(
    override val type: PaymentMethod = PaymentMethod.PAY_BY_BANK,
    override val items: List<PaymentMethodItem>
) : PaymentMethodModel
