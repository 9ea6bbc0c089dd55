/*
 * Lets Dagger inject a ResetFragment's members; the nested factory creates that injector.
 */
package app.signup;

import app.login.reset.ResetFragment;

import dagger.android.AndroidInjector;

public interface ResetComponent extends AndroidInjector<ResetFragment> {
  interface ResetComponentBuilder extends AndroidInjector.Factory<ResetFragment> {
  }
}
