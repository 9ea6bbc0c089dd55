/*
 * Restarts the app by firing its own launcher intent, optionally ending the current process, and
 * reports whether the process is in the foreground using the process-wide lifecycle.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import kotlin.jvm.internal.Intrinsics;

public final class AppRestarter {

  public static final AppRestarter instance = new AppRestarter();

  public static void relaunch(@NonNull Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intent intent = context.getPackageManager()
        .getLaunchIntentForPackage(context.getPackageName());

    // The launch intent is null when the package declares no launcher entry, and then nothing is
    // started.
    if (intent != null) {
      // NEW_TASK lets a context that is not an Activity start the activity; CLEAR_TOP drops any
      // activities above it in its task.
      intent.addFlags(
          Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  public final void restartAndExit(@NonNull Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    relaunch(context);
    // Exit comes only after startActivity has been issued, so the relaunch is requested before
    // this process ends.
    System.exit(0);
  }

  public final boolean isAppInForeground() {
    LifecycleOwner lifecycleOwner = ProcessLifecycleOwner.get();
    Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "ProcessLifecycleOwner.get()");
    Lifecycle lifecycle = lifecycleOwner.getLifecycle();
    Intrinsics.checkNotNullExpressionValue(lifecycle, "ProcessLifecycleOwner.get().lifecycle");
    return lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
  }

  private AppRestarter() {
  }
}
