package app.core;

import app.ui.base.BaseMvpActivity;

import g.c.c_2;

import i.a.a_2;

/**
 * Builds a BrightnessManager for the activity from activityProvider. Each get() asks the provider
 * again and returns a new instance.
 */
public final class ActivityPresenterFactory implements c_2<BrightnessManager>  {
  public final a_2<BaseMvpActivity<?, ?>> activityProvider;

  public ActivityPresenterFactory(a_2<BaseMvpActivity<?, ?>> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public BrightnessManager get() {
    return newInstance(activityProvider.get());
  }

  public static ActivityPresenterFactory create(
      a_2<BaseMvpActivity<?, ?>> activityProvider) {
    return new ActivityPresenterFactory(activityProvider);
  }

  public static BrightnessManager newInstance(BaseMvpActivity<?, ?> activity) {
    return new BrightnessManager(activity);
  }
}
