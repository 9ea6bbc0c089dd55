/*
 * Dagger factory that builds a new VibrationHelper on each get call from the Context its provider
 * returns. The helper looks up the vibrator service from that context once, in its constructor.
 */
package app.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VibrationHelperFactory implements Factory<VibrationHelper> {
  public final Provider<Context> contextProvider;

  public VibrationHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VibrationHelper get() {
    return newInstance(this.contextProvider.get());
  }

  public static VibrationHelper newInstance(Context context) {
    return new VibrationHelper(context);
  }

  public static VibrationHelperFactory create(Provider<Context> contextProvider) {
    return new VibrationHelperFactory(contextProvider);
  }
}
