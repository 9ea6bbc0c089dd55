/*
 * Declares an empty public class with no fields or methods.
 */
package app.checkout.summary;

public class CheckoutPlaceholder {
}
