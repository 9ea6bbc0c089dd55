/*
 * Carries the sign-up manager's pending request through a saved-state Bundle: onSaveState writes
 * it under one key, and onRestoreState reads it back and hands it to the manager.
 */
package app.signup;

import android.os.Bundle;

import com.elnono.tenants.tenantname.managers.SignUpManager;

/**
 * Keeps the last sign-up request across state save and restore.
 */
public final class SignUpPresenter extends SignUpPresenterBase {
  private static final String KEY_REQUEST = "last_sign_up_request";

  public final SignUpManager signUpManager;

  public SignUpPresenter(SignUpManager signUpManager) {
    super();
    this.signUpManager = signUpManager;
  }

  @Override
  public void onRestoreState(Bundle savedInstanceState) {
    // A null bundle means there is no saved state. A missing entry leaves the manager's current
    // pending data as it is.
    if (savedInstanceState != null) {
      SignUpManager.SignUpBodyData request =
          (SignUpManager.SignUpBodyData) savedInstanceState.getParcelable(KEY_REQUEST);
      if (request != null) {
        signUpManager.setPendingData(request);
      }
    }
  }

  @Override
  public void onSaveState(Bundle outState) {
    outState.putParcelable(KEY_REQUEST, signUpManager.getPendingData());
  }
}
