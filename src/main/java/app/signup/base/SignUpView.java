/*
 * Lists the callbacks a sign-up presenter can drive on its screen: dialogs, messages, and moving
 * to the next step with a pending credential.
 */
package app.signup.base;

import app.ui.base.MvpView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface SignUpView extends MvpView {

    void showPendingAccountDialog(String pendingCredential, Function0<Unit> function0);

    void showMessage(String str);

    void showFormIncompleteDialog();

    void navigateToNext(String str);

    void showErrorMessage(String str);

    void showDobRequiredDialog();
}
