/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): a payment's receipt; result is "Success",
 * "Declined" or "Error".
 */
package com.talrono.judokit.android.api.model.response

class Receipt(val receiptId: String?, val result: String?)
