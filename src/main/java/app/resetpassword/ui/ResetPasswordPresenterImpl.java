/*
 * Carries out a password reset for ResetPasswordView. It checks the code and new password, sends
 * the request through the repository with a cancelable progress dialog, and records analytics when
 * the request starts, succeeds and fails. On success, saveUserSession writes the returned login
 * response to the preference store and the view is then told the reset is complete. On failure,
 * the error message goes to the view. Input that fails the check never reaches the repository and
 * opens the incomplete-form dialog instead.
 */
package app.resetpassword.ui;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.users.UserLoginResponse;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.core.ProgressDialogHelper;
import app.util.CredentialValidator;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ResetPasswordPresenterImpl extends ResetPasswordPresenter {
    public final PepperRepository sdkHelper;

    public final PreferenceStore storageHelper;

    public final ProgressDialogHelper loadingManager;

    public final CredentialValidator credentialUtils;

    public ResetPasswordPresenterImpl(PepperRepository sdkHelper, PreferenceStore storageHelper,
                                      ProgressDialogHelper loadingManager,
                                      CredentialValidator credentialUtils) {
        super();
        this.sdkHelper = sdkHelper;
        this.storageHelper = storageHelper;
        this.loadingManager = loadingManager;
        this.credentialUtils = credentialUtils;
    }

    @Override
    public void resetPassword(String credential, String resetCode, String newPassword) {
        // A code that is empty or only whitespace, such as three spaces, is rejected. The password
        // check is left to CredentialValidator, and the credential is not checked here.
        if (!StringsKt.isBlank(resetCode) && credentialUtils.isNotEmpty(newPassword)) {
            // The repository takes the reset code before the credential, the reverse of this
            // method's parameter order. The dialog uses the update-password text, and the false
            // and mask 2 arguments leave its second setting at its default.
            Disposable disposable = sdkHelper.resetPassword(resetCode, credential, newPassword,
                    ProgressDialogHelper.createCancelableDialog$default(loadingManager, R.string.progress_update_password, false, 2, null))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        public final void accept(Disposable subscription) {
                            AnalyticsManager.getInstance().trackResetPasswordStarted();
                        }
                    })
                    .doOnSuccess(new Consumer<UserLoginResponse>() {
                        public final void accept(UserLoginResponse userLoginResponse) {
                            AnalyticsManager.getInstance().trackResetPasswordCompleted();
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        public final void accept(Throwable error) {
                            // getMessage can be null and is passed to analytics as it is.
                            AnalyticsManager.getInstance().trackResetPasswordFailed(error.getMessage());
                        }
                    })
                    .subscribe(
                            new Consumer<UserLoginResponse>() {
                                @Override
                                public void accept(UserLoginResponse response) {
                                    // The session is saved before onResetComplete, so the login
                                    // state is already stored when the view navigates to the boot
                                    // screen.
                                    ResetPasswordPresenterImpl.this.saveUserSession(response);
                                    ResetPasswordPresenterImpl.this.withView(new Function1<ResetPasswordView, Unit>() {
                                        @Override
                                        public Unit invoke(ResetPasswordView resetPasswordView) {
                                            resetPasswordView.onResetComplete();
                                            return Unit.INSTANCE;
                                        }
                                    });
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(final Throwable error) {
                                    ResetPasswordPresenterImpl.this.withView(new Function1<ResetPasswordView, Unit>() {
                                        @Override
                                        public Unit invoke(ResetPasswordView resetPasswordView) {
                                            resetPasswordView.showError(error.getMessage());
                                            return Unit.INSTANCE;
                                        }
                                    });
                                }
                            });
            Intrinsics.checkNotNullExpressionValue(disposable, "sdkHelper.resetPassword(…rror(error.message!!) } }");
            // Registers the subscription with the base presenter rather than dropping the handle.
            addDisposable(disposable);
        } else {
            withView(new Function1<ResetPasswordView, Unit>() {
                @Override
                public Unit invoke(ResetPasswordView resetPasswordView) {
                    resetPasswordView.showFormIncompleteDialog();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Writes the response as the signed-in session: the login flag, a token taken from the
     * response id, the user id, the tenant id and the user object.
     */
    public final void saveUserSession(UserLoginResponse userLoginResponse) {
        storageHelper.setLoggedIn(true);
        storageHelper.setToken2(userLoginResponse.getId());
        storageHelper.setUserId2(userLoginResponse.getUserId());
        storageHelper.setTenantIdAsync(userLoginResponse.getTenantId());
        storageHelper.setUser(userLoginResponse.getUser());
    }
}
