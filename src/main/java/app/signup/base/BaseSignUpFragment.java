/*
 * Implements the shared sign-up screen callbacks once, so concrete sign-up fragments only need to
 * supply their layout and input handling. A dialog request builds a CustomDialog of a given
 * DialogType and passes it to UiUtils.showDialogSafely on the child fragment manager. Text goes to
 * MvpFragment's message display. Moving on to another step is left to the navigation callback. The
 * view cache is emptied when the view hierarchy is destroyed.
 */
package app.signup.base;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.base.BasePresenter;
import app.ui.base.MvpFragment;
import app.ui.dialog.DialogType;
import app.util.UiUtils;

import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BaseSignUpFragment<V extends SignUpView, P extends BasePresenter<V>> extends MvpFragment<V, P> implements SignUpView {
    public HashMap viewCache;

    @Override // app.signup.base.SignUpView
    public void showPendingAccountDialog(String pendingCredential, final Function0<Unit> callback) {
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_PENDING_ACCOUNT);
        // Only the first button is wired. Clicking it runs the caller's callback, which for a
        // pending account is what starts the activation resend.
        dialog.setButtonOneListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                callback.invoke();
            }
        });
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The child manager ties the dialog to this fragment rather than to the hosting activity.
        UiUtils.showDialogSafely(dialog, childFragmentManager);
    }

    @Override // app.signup.base.SignUpView
    public void showMessage(String message) {
        // Mask 6: the second and third arguments take their default values
        MvpFragment.displayMessage$default(this, message, null, false, 6, null);
    }

    @Override // app.signup.base.SignUpView
    public void showFormIncompleteDialog() {
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_FORM_INCOMPLETE);
        FragmentManager childFragmentManager = getChildFragmentManager();
        UiUtils.showDialogSafely(dialog, childFragmentManager);
    }

    @Override // app.signup.base.SignUpView
    public void navigateToNext(String pendingCredential) {
        getNavigationCallback().showPendingCredential(pendingCredential);
    }

    @Override // app.signup.base.SignUpView
    public void showErrorMessage(String message) {
        // Mask 6: the second and third arguments take their default values
        MvpFragment.displayMessage$default(this, message, null, false, 6, null);
    }

    @Override // app.signup.base.SignUpView
    public void showDobRequiredDialog() {
        // This shows no dialog itself: the navigation callback decides how a missing date of birth
        // is handled.
        getNavigationCallback().onDobRequired();
    }

    @Override // app.ui.base.MvpFragment
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // app.ui.base.MvpFragment
    public void onDestroyView() {
        // The cache is cleared after the superclass teardown, so views from the destroyed
        // hierarchy are not handed back once a new view is created.
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
