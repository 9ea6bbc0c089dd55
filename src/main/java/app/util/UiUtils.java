/*
 * Android UI helpers that read system bar sizes from the platform's dimen resources, hide and show
 * the soft keyboard, and show CustomDialog error dialogs. Both dialog methods go through
 * showDialogSafely, which catches the IllegalStateException that show() can throw, so a dialog
 * that cannot be shown fails silently. Only the boolean it returns reports this, and
 * showErrorDialog discards it.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import app.ui.dialog.DialogType;
import kotlin.jvm.internal.Intrinsics;

public final class UiUtils {

  public static final UiUtils instance = new UiUtils();

  public static int getStatusBarHeight(@NonNull Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    int result = 0;
    @SuppressLint("InternalInsetResource") int resourceId =
        context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    // getIdentifier returns 0 when no resource has that name, so the height stays 0.
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  public static void hideKeyboard(Activity activity) {
    if (activity == null) {
      return;
    }
    // "input_method" is the value of Context.INPUT_METHOD_SERVICE. The instanceof check turns any
    // other kind of object into null, and that skips the hide.
    Object obj = activity.getSystemService("input_method");
    InputMethodManager inputManager = (InputMethodManager) (obj instanceof InputMethodManager ? obj : null);
    View currentFocus = activity.getCurrentFocus();
    // A detached view stands in when nothing has focus.
    if (currentFocus == null) {
      currentFocus = new View(activity);
    }
    if (inputManager != null) {
      inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }
  }

  public static void showErrorDialog(final String title, final String message, final FragmentManager fm) {
    Intrinsics.checkNotNullParameter(fm, "fragmentManager");
    CustomDialog errorDialog =
        CustomDialog.newInstanceWithTitleAndText(DialogType.DIALOG_ERROR, title, message);
    showDialogSafely(errorDialog, fm);
  }

  public final void showRestErrorDialog(String message, FragmentManager fm,
      View.OnClickListener listener) {
    Intrinsics.checkNotNullParameter(fm, "fragmentManager");
    CustomDialog restErrorDialog =
        CustomDialog.newInstanceWithTitle(DialogType.DIALOG_REST_ERROR, message);
    // The listener is attached to the dialog's first button before it is shown.
    restErrorDialog.setButtonOneListener(listener);
    showDialogSafely(restErrorDialog, fm);
  }

  public static boolean showDialogSafely(DialogFragment dialog, FragmentManager fm) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    Intrinsics.checkNotNullParameter(fm, "fragmentManager");
    // Every dialog shown here is added under this same tag.
    String FRAGMENT_TAG = "dialog";
    try {
      dialog.show(fm, FRAGMENT_TAG);
      return true;
    } catch (IllegalStateException ignored) {
      return false;
    }
  }

  public final void showKeyboard(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    if (view.getContext() != null) {
      Object obj =
          view.getContext().getSystemService("input_method");

      InputMethodManager inputManager = (InputMethodManager) (obj instanceof InputMethodManager ? obj : null);
      if (inputManager != null) {
        // SHOW_IMPLICIT marks the request as not directly asked for by the user.
        inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
      }
    }
  }

  public final int getNavigationBarHeight(Context context) {
    Intrinsics.checkNotNullParameter(context, "c");
    int result = 0;
    boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
    boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    // A navigation bar height is looked up only when the device has neither a permanent menu key
    // nor a hardware back key. Otherwise the result is 0.
    if (!hasMenuKey && !hasBackKey) {
      Resources resources = context.getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "resources");
      int orientation = resources.getConfiguration().orientation;
      // Tablets read navigation_bar_height_landscape in landscape, while phones read
      // navigation_bar_width. Both read navigation_bar_height in portrait.
      if (isTablet(context)) {
        int resourceId =
            resources.getIdentifier(
                orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height"
                    : "navigation_bar_height_landscape",
                "dimen", "android");
        if (resourceId > 0) {
          result = resources.getDimensionPixelSize(resourceId);
        }
      } else {
        int resourceId =
            resources.getIdentifier(
                orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height"
                    : "navigation_bar_width",
                "dimen", "android");
        if (resourceId > 0) {
          result = resources.getDimensionPixelSize(resourceId);
        }
      }
    }
    return result;
  }

  public final boolean isTablet(@NonNull Context context) {
    Intrinsics.checkNotNullParameter(context, "c");
    Resources resources = context.getResources();
    Intrinsics.checkNotNullExpressionValue(resources, "c.resources");
    // The size bits of screenLayout are compared with LARGE, so both large and xlarge screens
    // count as tablets.
    return (resources.getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  private UiUtils() {
  }
}
