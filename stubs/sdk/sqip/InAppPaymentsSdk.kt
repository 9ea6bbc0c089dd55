/*
 * Stand-in (stubs/sdk) for Square's In-App Payments SDK (not served): holds the Square application
 * id; the stand-in card entry and Google Pay nonce calls refuse without one.
 */
package sqip

object InAppPaymentsSdk {
    @JvmStatic
    var squareApplicationId: String? = null
}
