/*
 * Lets Dagger inject an ActivationFragment's members; the nested factory interface creates that
 * injector.
 */
package app.signup;

import app.signup.activation.ActivationFragment;

import dagger.android.AndroidInjector;

public interface ActivationComponent extends AndroidInjector<ActivationFragment> {
  interface ActivationComponentBuilder extends AndroidInjector.Factory<ActivationFragment> {
  }
}
