/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): card networks and the type ids that card
 * tokens carry.
 */
package com.talrono.judokit.android.model

enum class CardNetwork(val typeId: Int) {
    OTHER(0), VISA(1), MASTERCARD(2), AMEX(3), MAESTRO(4), JCB(5), CHINA_UNION_PAY(6), DISCOVER(7);

    companion object {
        fun withIdentifier(typeId: Int) = values().firstOrNull { it.typeId == typeId } ?: OTHER
    }
}
