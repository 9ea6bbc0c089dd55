/*
 * Lets Dagger inject an OnboardingFragment's members; the nested factory interface creates that
 * injector.
 */
package app.signup;

import app.onboarding.facebook.OnboardingFragment;

import dagger.android.AndroidInjector;

public interface OnboardingComponent extends AndroidInjector<OnboardingFragment> {
  interface OnboardingComponentBuilder extends AndroidInjector.Factory<OnboardingFragment> {
  }
}
