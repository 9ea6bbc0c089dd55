/*
 * View contract for activation: a success callback and an error message display.
 */
package account.activation;

import app.ui.base.MvpView;

public interface ActivationView extends MvpView {
    void onActivationSuccess();

    void showError(String message);
}
