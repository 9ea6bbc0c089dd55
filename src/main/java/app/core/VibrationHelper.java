/*
 * Vibrates the device for a given number of milliseconds, doing nothing when the vibrator system
 * service is not available.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public final class VibrationHelper {

  public final Vibrator vibrator;

  public VibrationHelper(Context context) {
    this.vibrator = (Vibrator)context.getSystemService("vibrator");
  }

  public final void vibrate(long duration) {
    if (vibrator != null) {
      // API 26 and later take a one-shot VibrationEffect at the default amplitude; older releases
      // use the plain duration call.
      if (Build.VERSION.SDK_INT >= 26) {
        vibrator.vibrate(
            VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
      } else {
        vibrator.vibrate(duration);
      }
    }
  }
}
