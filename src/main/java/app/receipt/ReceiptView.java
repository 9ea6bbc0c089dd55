/*
 * The view contract the receipt presenter calls to hand over an email subject and body.
 */
package app.receipt;

import app.ui.base.MvpView;

public interface ReceiptView extends MvpView {
    void sendEmail(String subject, String details);
}
