package app.receipt;

import app.ui.base.BaseView;

public interface ReceiptView extends BaseView {
    /**
     * Receives the finished subject and receipt body so the view can send them as an email.
     */
    void sendEmail(String subject, String details);
}
