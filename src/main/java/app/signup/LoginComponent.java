/*
 * Lets Dagger inject a LoginFragment's members; the nested factory creates that injector.
 */
package app.signup;

import app.auth.presenter.LoginFragment;

import dagger.android.AndroidInjector;

public interface LoginComponent extends AndroidInjector<LoginFragment> {
  interface LoginComponentBuilder extends AndroidInjector.Factory<LoginFragment> {
  }
}
