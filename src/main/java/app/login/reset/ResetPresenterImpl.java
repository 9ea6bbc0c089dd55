/*
 * Presenter for the forgot-password screen that validates the entered credential and drives the
 * reset and resend-activation requests through the repository. requestPasswordReset trims and
 * checks the input. It then either shows the incomplete-form dialog or starts the repository
 * request behind a cancelable progress dialog, logs start, success and error to analytics, and
 * maps the outcome to a view callback. resendActivationCode follows the same pattern but skips
 * validation and logging. Every view update goes through withView as a one-argument function
 * applied to the ResetView, and each subscription is passed to addDisposable.
 */
package app.login.reset;

import app.cache.PepperRepository;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.util.CredentialValidator;

import com.elnono.tenants.lostcoffee.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import kotlin.text.StringsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetPresenterImpl extends ResetPresenter {
    public final PepperRepository sdkHelper;
    public final ProgressDialogHelper loadingManager;
    public final CredentialValidator credentialUtils;
    public final AppResources resourceManager;

    @Override
    public void onViewReady() {
        // Runs when the fragment reports its view is ready, before the field is filled and styled.
        applyCredentialFieldState();
    }

    @Override
    public void requestPasswordReset(final String credential) {
        // A null from trimInput becomes the empty string, so isValid always receives a non-null
        // value.
        String trimInput = credentialUtils.trimInput(credential);
        if (trimInput == null) {
            trimInput = "";
        }
        if (!credentialUtils.isValid(trimInput)) {
            // Invalid input stops here: the view shows the incomplete-form dialog and no request
            // is made.
            withView((Function1)ShowFormIncompleteAction.INSTANCE);
        } else {
            // Sends the trimmed value with a cancelable progress dialog built from the reset-code
            // message. The doOn hooks only log analytics events for subscription, completion and
            // error. The two subscribe callbacks are what update the view.
            Disposable disposable = this.sdkHelper.requestPasswordReset(trimInput, ProgressDialogHelper.createCancelableDialog$default(this.loadingManager, R.string.progress_generate_reset_code, false, 2, (Object)null)).doOnSubscribe((Consumer)ShowLoadingConsumer.INSTANCE).doOnComplete((Action)HideLoadingAction.INSTANCE).doOnError((Consumer)ShowErrorConsumer.INSTANCE).subscribe((Action)(new Action() {
                @Override
                public final void run() {
                    final class ShowResetSentAction extends Lambda implements Function1 {

                        ShowResetSentAction() {
                            super(1);
                        }

                        public final void applyTo(ResetView $receiver) {
                            Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                            // Reports the untrimmed credential the method received, not the
                            // trimmed value sent to the repository.
                            $receiver.onCredentialResetSent(credential);
                        }

                        @Override
                        public Object invoke(Object view) {
                            this.applyTo((ResetView)view);
                            return Unit.INSTANCE;
                        }
                    }
                    withView(new ShowResetSentAction());
                }
            }), (Consumer<Throwable>)(new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable e) {
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    String message = e.getMessage();
                    if (message != null) {
                        // Matching is case-insensitive. For example, a message "Account Pending"
                        // becomes "account pending", which contains "pending", so the
                        // pending-account dialog is shown instead of the message.
                        String lowerCase = message.toLowerCase();
                        Intrinsics.checkExpressionValueIsNotNull(lowerCase, "(this as java.lang.String).toLowerCase()");
                        if (lowerCase != null && StringsKt.contains(lowerCase, "pending", false)) {
                            final class ShowPendingAccountAction extends Lambda implements Function1 {

                                ShowPendingAccountAction() {
                                    super(1);
                                }

                                public final void applyTo(ResetView $receiver) {
                                    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                                    $receiver.showPendingAccountDialog(credential);
                                }

                                @Override
                                public Object invoke(Object view) {
                                    this.applyTo((ResetView)view);
                                    return Unit.INSTANCE;
                                }
                            }
                            withView(new ShowPendingAccountAction());
                            return;
                        }
                    }

                    // Any error whose message does not mention pending is shown through
                    // ShowErrorMessageAction.
                    withView(new ShowErrorMessageAction(e));
                }
            }));
            Intrinsics.checkExpressionValueIsNotNull(disposable, "sdkHelper.requestPasswor\u2026                       })");
            this.addDisposable(disposable);
        }
    }

    @Override
    public void resendActivationCode(final String credential) {
        // Sends the credential as given, without trimming or validation, with a cancelable
        // progress dialog showing the activation-code message.
        Disposable disposable = this.sdkHelper.resendActivationCode(credential, ProgressDialogHelper.createCancelableDialog$default(this.loadingManager, R.string.progress_send_activation_code, false, 2, (Object)null)).subscribe((Action)(new Action() {
            @Override
            public final void run() {
                final class ShowPendingCredentialAction extends Lambda implements Function1 {

                    ShowPendingCredentialAction() {
                        super(1);
                    }

                    public final void applyTo(ResetView $receiver) {
                        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                        // On success the view is told the credential is pending, and the fragment
                        // passes that on to its navigation callback.
                        $receiver.showPendingCredential(credential);
                    }

                    @Override
                    public Object invoke(Object view) {
                        this.applyTo((ResetView)view);
                        return Unit.INSTANCE;
                    }
                }
                withView(new ShowPendingCredentialAction());
            }
        }), (Consumer<Throwable>)(new Consumer<Throwable>() {
            @Override
            public final void accept(final Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                final class ShowResendErrorAction extends Lambda implements Function1 {

                    ShowResendErrorAction() {
                        super(1);
                    }

                    public final void applyTo(ResetView $receiver) {
                        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                        String message = e.getMessage();
                        // Falls back to the generic error string when the throwable has no
                        // message, so showError gets text on this path.
                        if (message == null) {
                            message = resourceManager.getString(R.string.error_abstract);
                            Intrinsics.checkExpressionValueIsNotNull(message, "resourceManager.getString(R.string.error_abstract)");
                        }

                        $receiver.showError(message);
                    }

                    @Override
                    public Object invoke(Object view) {
                        this.applyTo((ResetView)view);
                        return Unit.INSTANCE;
                    }
                }
                withView(new ShowResendErrorAction());
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(disposable, "sdkHelper.resendActivati\u2026                       })");
        this.addDisposable(disposable);
    }

    /**
     * Sets the field hint from the validator's label and the input type from its getInputType
     * value.
     */
    public final void applyCredentialFieldState() {
        final class ApplyCredentialFieldStateAction extends Lambda implements Function1 {

            ApplyCredentialFieldStateAction() {
                super(1);
            }

            public final void applyTo(ResetView $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                $receiver.setCredentialHint(credentialUtils.getLabel());
                $receiver.setCredentialInputType(credentialUtils.getInputType());
            }

            @Override
            public Object invoke(Object view) {
                this.applyTo((ResetView)view);
                return Unit.INSTANCE;
            }
        }
        withView(new ApplyCredentialFieldStateAction());
    }

    public ResetPresenterImpl(PepperRepository sdkHelper, ProgressDialogHelper loadingManager, CredentialValidator credentialUtils, AppResources resourceManager) {
        super();
        // A null dependency throws here at construction instead of on first use.
        Intrinsics.checkParameterIsNotNull(sdkHelper, "sdkHelper");
        Intrinsics.checkParameterIsNotNull(loadingManager, "loadingManager");
        Intrinsics.checkParameterIsNotNull(credentialUtils, "credentialUtils");
        Intrinsics.checkParameterIsNotNull(resourceManager, "resourceManager");
        this.sdkHelper = sdkHelper;
        this.loadingManager = loadingManager;
        this.credentialUtils = credentialUtils;
        this.resourceManager = resourceManager;
    }
}
