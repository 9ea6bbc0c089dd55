/*
 * Lets Dagger inject a SignUpFragment's members; the nested factory creates that injector.
 */
package app.signup;

import app.signup2.SignUpFragment;

import dagger.android.AndroidInjector;

public interface SignUpComponent extends AndroidInjector<SignUpFragment> {
  interface SignUpComponentBuilder extends AndroidInjector.Factory<SignUpFragment> {
  }
}
