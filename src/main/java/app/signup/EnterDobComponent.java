/*
 * Lets Dagger inject an EnterDobFragment's members; the nested factory creates that injector.
 */
package app.signup;

import app.signup.dob.EnterDobFragment;

import dagger.android.AndroidInjector;

public interface EnterDobComponent extends AndroidInjector<EnterDobFragment> {
  interface EnterDobComponentBuilder extends AndroidInjector.Factory<EnterDobFragment> {
  }
}
