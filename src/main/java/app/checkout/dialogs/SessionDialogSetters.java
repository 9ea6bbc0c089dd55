/*
 * Injects a PaymentOptionsHelper into a PaymentMethodPickerDialog by assigning its checkoutHelper
 * field.
 */
package app.checkout.dialogs;

import app.checkout.summary.PaymentOptionsHelper;

public final class SessionDialogSetters {
    public static void setController(final PaymentMethodPickerDialog instance, final PaymentOptionsHelper checkoutHelper) {
        instance.checkoutHelper = checkoutHelper;
    }
}
