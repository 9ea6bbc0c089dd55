/*
 * Creates progress dialogs for a BaseMvpActivity, styled by a ThemeStyler. resolveText turns
 * resource ids into text, then createDialog builds the dialog. buildDialog and
 * createResourceDialog stop there and return it unshown, while prepareDialog, showDialog and their
 * wrappers also post a ShowDialogTask to a Handler on the activity's main looper. The constructor
 * creates the generic title string and the Handler once, and every dialog shares them.
 */
package app.core;

import android.content.DialogInterface.OnCancelListener;
import android.os.Handler;

import app.ui.base.BaseMvpActivity;
import app.module.ui.ThemeStyler;
import app.checkout.dialogs.ProgressDialog;

import com.elnono.tenants.lostcoffee.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressDialogHelper {
  public static final Companion Companion = new Companion(null);
  public final BaseMvpActivity<?, ?> activity;
  public final ThemeStyler decorator;
  public final String genericTitle;
  public final Handler handler;

    /**
     * Resolves both ids, then calls createDialog, whose parameter order puts message before title.
     */
    public final ProgressDialog buildDialog(int title, int message, boolean cancelable, OnCancelListener onLoadingCanceled) {
        return createDialog(resolveText(Integer.valueOf(message)), resolveText(Integer.valueOf(title)), cancelable, onLoadingCanceled);
    }

    public final ProgressDialog createDialog(String message, String title, boolean cancelable, OnCancelListener onLoadingCanceled) {
        Intrinsics.checkNotNullParameter(title, "title");
        ProgressDialog dialog = new ProgressDialog(this.activity, this.decorator, cancelable, onLoadingCanceled);
        dialog.setTitle(title);
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * Null or 0 gives an empty string, and the generic title id returns the cached string without
     * a lookup. Any other id goes through activity.getString, which throws for an unknown id.
     */
    public final String resolveText(Integer titleRes) {
        return titleRes != null && titleRes.intValue() != 0 ? titleRes.intValue() == R.string.progress_abstract_title ? this.genericTitle : this.activity.getString(titleRes.intValue()) : "";
    }

    /**
     * Bits of the mask pick defaults: 2 sets the message id to the generic title, 4 sets
     * cancelable to true, and 8 sets the listener to null. The values passed for those slots are
     * then ignored.
     */
    public static ProgressDialog createResourceDialog$default(ProgressDialogHelper progressDialogHelper, int i, int i2, boolean z, OnCancelListener onCancelListener, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            i2 = R.string.progress_abstract_title;
        }
        int i4 = i2;
        if ((i3 & 4) != 0) {
            z = true;
        }
        return progressDialogHelper.buildDialog(i, i4, z, (i3 & 8) != 0 ? null : onCancelListener);
    }

    public final ProgressDialog createResourceDialog(int titleRes) {
        // Mask 14 is 2|4|8, so the dialog gets the generic title as message, is cancelable, has no
        // cancel listener, and is not shown.
        return createResourceDialog$default(this, titleRes, 0, false, null, 14, null);
    }

    public final ProgressDialog createLoadingDialog(int titleRes, OnCancelListener onLoadingCanceled) {
        Intrinsics.checkNotNullParameter(onLoadingCanceled, "onLoadingCanceled");
        // The listener must be non-null. The dialog is created cancelable with the generic
        // message, then shown.
        return prepareDialog(Integer.valueOf(titleRes), R.string.progress_abstract_title, true, onLoadingCanceled);
    }

    public final ProgressDialog createTextDialog(Integer titleRes) {
        return prepareDialog$default(this, titleRes, 0, false, null, 14, null);
    }

    public final ProgressDialog createCancelableDialog(Integer titleRes, boolean cancelable) {
        // Mask 8 defaults only the listener. Message and cancelable come from this call, and the
        // dialog is shown.
        return prepareDialog$default(this, titleRes, R.string.progress_abstract_title, cancelable, null, 8, null);
    }

    public static ProgressDialog createCancelableDialog$default(ProgressDialogHelper progressDialogHelper, Integer num, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = true;
        }
        return progressDialogHelper.createCancelableDialog(num, z);
    }

    public static ProgressDialog prepareDialog$default(ProgressDialogHelper progressDialogHelper, Integer num, int i, boolean z, OnCancelListener onCancelListener, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = R.string.progress_abstract_title;
        }
        int i3 = i;
        if ((i2 & 4) != 0) {
            z = true;
        }
        return progressDialogHelper.prepareDialog(num, i3, z, (i2 & 8) != 0 ? null : onCancelListener);
    }

    public final ProgressDialog prepareDialog(Integer title, int message, boolean cancelable, OnCancelListener onLoadingCanceled) {
        return showDialog(resolveText(Integer.valueOf(message)), resolveText(title), cancelable, onLoadingCanceled);
    }

    public final ProgressDialog showDialog(String message, String title, boolean cancelable, OnCancelListener onLoadingCanceled) {
        Intrinsics.checkNotNullParameter(title, "title");
        ProgressDialog dialog = createDialog(message, title, cancelable, onLoadingCanceled);
        // Showing is posted rather than run inline, so the dialog appears on the main thread on a
        // later loop pass, even when called from that thread. Callers get the dialog back before
        // it is visible.
        this.handler.post(new ShowDialogTask(dialog));
        return dialog;
    }

    public ProgressDialogHelper(BaseMvpActivity<?, ?> activity, ThemeStyler decorator) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(decorator, "decorator");
        this.activity = activity;
        this.decorator = decorator;
        String string = activity.getString(R.string.progress_abstract_title);
        Intrinsics.checkNotNullExpressionValue(string, "activity.getString(GENERIC_TITLE_RES)");
        this.genericTitle = string;
        this.handler = new Handler(activity.getMainLooper());
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Only delegates to the no-argument constructor; the marker argument is unused.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
