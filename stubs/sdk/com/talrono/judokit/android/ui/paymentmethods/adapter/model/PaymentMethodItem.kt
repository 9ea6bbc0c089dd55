/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): an entry of a payment method's list.
 */
package com.talrono.judokit.android.ui.paymentmethods.adapter.model

interface PaymentMethodItem
