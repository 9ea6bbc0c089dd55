/*
 * Declares the two messages a checkout view must display: a plain message and an error.
 */
package checkout.presenter;

import app.ui.base.MvpView;

public interface CheckoutView extends MvpView {

    void showMessage(String message);

    void showError(String result);
}
