/*
 * Lets Dagger inject a ResetPasswordFragment's members; the nested factory interface creates that
 * injector.
 */
package app.signup;

import app.resetpassword.ui.ResetPasswordFragment;

import dagger.android.AndroidInjector;

public interface ResetPasswordComponent extends AndroidInjector<ResetPasswordFragment> {
  interface ResetPasswordComponentBuilder extends AndroidInjector.Factory<ResetPasswordFragment> {
  }
}
