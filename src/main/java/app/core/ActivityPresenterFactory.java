/*
 * Dagger factory that builds a BrightnessManager around an activity. get() asks the activity
 * provider on every call and returns a new manager. create() only wraps the provider, and
 * newInstance() builds directly from an activity value.
 */
package app.core;

import app.ui.base.BaseMvpActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityPresenterFactory implements Factory<BrightnessManager>  {
  public final Provider<BaseMvpActivity<?, ?>> activityProvider;

  public ActivityPresenterFactory(Provider<BaseMvpActivity<?, ?>> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public BrightnessManager get() {
    return newInstance(activityProvider.get());
  }

  public static ActivityPresenterFactory create(
      Provider<BaseMvpActivity<?, ?>> activityProvider) {
    return new ActivityPresenterFactory(activityProvider);
  }

  public static BrightnessManager newInstance(BaseMvpActivity<?, ?> activity) {
    return new BrightnessManager(activity);
  }
}
