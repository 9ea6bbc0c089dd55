/*
 * Callbacks the activation presenter uses to report outcomes to the screen.
 */
package app.signup.activation;

import app.ui.base.MvpView;

public interface ActivationView extends MvpView {
  void displayError(String message);

  void showEmptyActivationCode();

  void onUserActivated();
}
