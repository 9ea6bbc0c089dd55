/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): the payment methods the app names.
 */
package com.talrono.judokit.android.model

enum class PaymentMethod { PAY_BY_BANK }
