/*
 * Drives the sign-up form reactively. Each field lives in a BehaviorSubject that the view pushes
 * text or checkbox state into, and the constructor wires combineLatest chains over those subjects
 * into name, credential and password validity, the two repeat-field match streams and the overall
 * formValid flag. submit snapshots every subject's current value and sends it to
 * SignUpManager.signUp. The outcome returns to the view through withView, either as navigation or
 * as one of several dialogs, and a pending-account error opens a dialog whose resend callback
 * comes back into resendActivation.
 */
package app.signup2;

import app.core.AppResources;
import app.util.CredentialValidator;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.managers.SignUpManager;
import com.dorvono.peppersdk.model.users.UserRegistrationResponse;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SignUpViewModelImpl extends SignUpViewModel {

    /**
     * Used only by getCredentialType.
     */
    private final CredentialValidator credentialUtils;
    private final AppResources resources;
    /**
     * Supplies the field rules behind nameValid, credentialsValid, passwordsValid and
     * getFirstInvalidField, as well as the signUp and resendActivation requests.
     */
    private final SignUpManager signUpManager;

    private final BehaviorSubject<String> firstNameInput;
    private final BehaviorSubject<String> lastNameInput;
    private final BehaviorSubject<String> credentialInput;
    /**
     * Collected and sent by submit, but checked by neither formValid nor getFirstInvalidField.
     */
    private final BehaviorSubject<String> usernameInput;
    private final BehaviorSubject<String> repeatCredentialInput;
    private final BehaviorSubject<String> passwordInput;
    private final BehaviorSubject<String> repeatPasswordInput;
    /**
     * Fourth input to formValid, so an unchecked box keeps the whole form invalid.
     */
    private final BehaviorSubject<Boolean> useDataInput;
    /**
     * Read only by submit; it takes no part in any validity check.
     */
    private final BehaviorSubject<Boolean> receiveMarketingInput;

    /**
     * These derived streams are built once in the constructor. Each new subscriber subscribes to
     * the underlying subjects afresh and first receives a result computed from their current
     * values.
     */
    private final Observable<Boolean> formValid;
    private final Observable<Boolean> passwordsMatch;
    private final Observable<Boolean> credentialsMatch;

    public SignUpViewModelImpl(CredentialValidator credentialUtils,
                               AppResources resources,
                               SignUpManager signUpManager) {
        this.credentialUtils = credentialUtils;
        this.resources = resources;
        this.signUpManager = signUpManager;

        // Each subject is seeded because combineLatest emits nothing until every source has
        // emitted. With "" and false in place, every derived stream yields a value as soon as it
        // is subscribed. For example, on first subscription useData is false, so formValid emits
        // false whatever the name, credential and password checks return.
        firstNameInput = BehaviorSubject.createDefault("");
        lastNameInput = BehaviorSubject.createDefault("");
        credentialInput = BehaviorSubject.createDefault("");
        repeatCredentialInput = BehaviorSubject.createDefault("");
        passwordInput = BehaviorSubject.createDefault("");
        repeatPasswordInput = BehaviorSubject.createDefault("");
        usernameInput = BehaviorSubject.createDefault("");
        useDataInput = BehaviorSubject.createDefault(false);
        receiveMarketingInput = BehaviorSubject.createDefault(false);

        // Re-evaluated whenever either name changes, using the manager's rule for the pair.
        Observable<Boolean> nameValid = Observable.combineLatest(getFirstNameInput(), getLastNameInput(), new BiFunction<String, String, Boolean>() {
            @Override
            public Boolean apply(String t1, String t2) {
                return signUpManager.isNameValid(t1, t2);
            }
        });

        Observable<Boolean> credentialsValid = Observable.combineLatest(getCredentialInput(), getRepeatCredentialInput(), new BiFunction<String, String, Boolean>() {

            @Override
            public Boolean apply(String credential, String repeatCredential) {
                // Both format and confirmation must hold; && skips isEmailConfirmed when the
                // format check fails.
                return signUpManager.isEmailFormatValid(credential)
                        && signUpManager.isEmailConfirmed(credential, repeatCredential);
            }
        });

        Observable<Boolean> passwordsValid = Observable.combineLatest(getPasswordInput(), getRepeatPasswordInput(), new BiFunction<String, String, Boolean>() {

            @Override
            public Boolean apply(String t1, String t2) {
                // Validity of the password pair rests entirely on this one manager call.
                return signUpManager.isPhoneConfirmed(t1, t2);
            }
        });

        // The match streams use the local repeat validators rather than the manager, and they
        // accept a blank repeat field. For example, password "abc" with an empty repeat emits
        // true, while "abc" against "abd" emits false. They feed only their getters, not
        // formValid.
        passwordsMatch = Observable.combineLatest(getPasswordInput(), getRepeatPasswordInput(),
                RepeatPasswordValidator.INSTANCE);
        credentialsMatch = Observable.combineLatest(getCredentialInput(), getRepeatCredentialInput(),
                RepeatCredentialValidator.INSTANCE);
        // Emits whenever any of the seven subjects behind its four inputs changes, ANDing the
        // name, credential, password and agreement flags.
        formValid = Observable.combineLatest(nameValid, credentialsValid, passwordsValid, getUseDataInput(),
                FormValidityCombiner.INSTANCE);

    }

    @Override
    public void onViewReady() {

        // Runs each time the view reports ready, clearing whatever pending data the manager holds.
        signUpManager.clearPendingData();
    }

    @Override
    public BehaviorSubject<String> getCredentialInput() {
        return credentialInput;
    }

    @Override
    public CredentialValidator.CredentialType getCredentialType() {
        // Asks the validator on every call; nothing is cached here.
        return credentialUtils.getType();
    }

    @Override
    public BehaviorSubject<String> getFirstNameInput() {
        return firstNameInput;
    }

    @Override
    public BehaviorSubject<String> getLastNameInput() {
        return lastNameInput;
    }

    @Override
    public BehaviorSubject<String> getPasswordInput() {
        return passwordInput;
    }

    @Override
    public BehaviorSubject<Boolean> getReceiveMarketing() {
        return receiveMarketingInput;
    }

    @Override
    public BehaviorSubject<String> getUsernameInput() {
        return usernameInput;
    }

    @Override
    public BehaviorSubject<String> getRepeatCredentialInput() {
        return repeatCredentialInput;
    }

    @Override
    public Observable<Boolean> getCredentialsMatch() {
        return credentialsMatch;
    }

    @Override
    public BehaviorSubject<String> getRepeatPasswordInput() {
        return repeatPasswordInput;
    }

    @Override
    public Observable<Boolean> getPasswordsMatch() {
        return passwordsMatch;
    }

    @Override
    public BehaviorSubject<Boolean> getUseDataInput() {
        return useDataInput;
    }

    @Override
    public void submit() {
        // Takes a snapshot of the current values. A seeded subject returns null from getValue only
        // after it completes or errors, and the fallbacks to "" and false cover that case.
        // username is passed through without a fallback.
        String username = getUsernameInput().getValue();
        String firstName = firstNameInput.getValue() != null ? firstNameInput.getValue() : "";
        String lastName = lastNameInput.getValue() != null ? lastNameInput.getValue() : "";
        String credential = credentialInput.getValue() != null ? credentialInput.getValue() : "";
        String repeatCredential = repeatCredentialInput.getValue() != null ? repeatCredentialInput.getValue() : "";
        String password = passwordInput.getValue() != null ? passwordInput.getValue() : "";
        String repeatPassword = repeatPasswordInput.getValue() != null ? repeatPasswordInput.getValue() : "";
        boolean useData = useDataInput.getValue() != null ? useDataInput.getValue() : false;
        boolean receiveMarketing = receiveMarketingInput.getValue() != null ? receiveMarketingInput.getValue() : false;

        // The request uses this snapshot, so edits made while it is in flight do not change what
        // was sent.
        signUp(username, firstName, lastName, credential, repeatCredential, password, repeatPassword, useData, receiveMarketing);
    }

    @Override
    public Observable<Boolean> getFormValid() {
        return formValid;
    }

    @Override
    public SignUpField getFirstInvalidField() {
        // Checks run in form order and stop at the first failure, so an empty first name plus a
        // bad credential returns only FIRST_NAME. Values go to the manager as read, without null
        // fallbacks.
        if (!signUpManager.isNotBlank(firstNameInput.getValue())) {
            return SignUpField.FIRST_NAME;
        } else if (!signUpManager.isNotEmpty(lastNameInput.getValue())) {
            return SignUpField.LAST_NAME;
        } else if (!signUpManager.isEmailFormatValid(credentialInput.getValue())) {
            return SignUpField.CREDENTIAL;
        } else if (!signUpManager.isEmailConfirmed(credentialInput.getValue(), repeatCredentialInput.getValue())) {
            return SignUpField.REPEAT_CREDENTIAL;
        } else if (!signUpManager.isPhoneValid(passwordInput.getValue())) {
            return SignUpField.PASSWORD;
        } else if (!signUpManager.isPhoneConfirmed(passwordInput.getValue(), repeatPasswordInput.getValue())) {
            return SignUpField.REPEAT_PASS;
        } else if (useDataInput.getValue() == null || !useDataInput.getValue()) {
            return SignUpField.USE_DATA;
        }
        // Null means every check passed, so callers must handle a null result.
        return null;
    }

    /**
     * Reached from ResendCodeAction with the credential the pending dialog showed. The manager
     * request itself takes no argument, so the credential is used only for navigation on success.
     * The first handler runs on completion and the second on error.
     */
    public void resendActivation(final String pendingCredential) {
        Disposable disposable = signUpManager.resendActivation()
                .subscribe(new Action() {
                    @Override
                    public final void run() {

                        withView(new Function1<SignUpView, Unit>() {
                            @Override
                            public Unit invoke(SignUpView receiver) {
                                receiver.navigateToNext(pendingCredential);
                                return Unit.INSTANCE;
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(final Throwable e) {

                        withView(new Function1<SignUpView, Unit>() {
                                    @Override
                                    public Unit invoke(SignUpView receiver) {
                                        // Falls back to the generic error string when the
                                        // exception carries no message.
                                        receiver.showErrorMessage(e.getMessage() != null
                                                ? e.getMessage()
                                                : resources.getString(R.string.error_abstract));
                                        return Unit.INSTANCE;
                                    }
                                }
                        );
                    }
                });
        addDisposable(disposable);
    }

    private void showPendingCredential(String credential) {
        // The action keeps this view model and the credential, so the dialog's resend button can
        // call resendActivation with the same value.
        withView(new PendingCredentialAction(this, credential));
    }

    private void signUp(final String username, final String firstName, final String lastName,
                        final String credential, String repeatCredential,
                        String password, String repeatPassword,
                        boolean useData, boolean receiveMarketing) {

        // On success the view navigates with the credential the user typed; the response object is
        // not read.
        Disposable disposable = signUpManager.signUp(username, firstName, lastName, credential, repeatCredential,
                password, repeatPassword, useData, receiveMarketing)
                .subscribe(new Consumer<UserRegistrationResponse>() {
                    public final void accept(UserRegistrationResponse response) {

                        withView(new Function1<SignUpView, Unit>() {
                                    @Override
                                    public Unit invoke(SignUpView receiver) {
                                        receiver.navigateToNext(credential);
                                        return Unit.INSTANCE;
                                    }
                                });
                    }
                }, new Consumer<Throwable>() {
                    public final void accept(final Throwable e) {
                        // Each known SignUpError subtype maps to one view call. A SignUpError
                        // matching none of these four branches leaves the view unchanged. Any
                        // other throwable is shown through showMessage.
                        if (e instanceof SignUpManager.SignUpError) {
                            if (e instanceof SignUpManager.SignUpError.PendingAccount) {
                                // Opens the pending-account dialog, which can lead back into
                                // resendActivation.
                                showPendingCredential(credential);
                            } else if (e instanceof SignUpManager.SignUpError.ValidationError) {
                                // Shows the error's own message; a missing message makes
                                // ValidationErrorAction throw.
                                withView(new ValidationErrorAction(e));
                            } else if (e instanceof SignUpManager.SignUpError.FormError) {
                                withView(FormErrorAction.INSTANCE);
                            } else if (e instanceof SignUpManager.SignUpError.DOBRequired) {
                                withView(DobRequiredAction.INSTANCE);
                            }
                        } else {
                            withView(new Function1<SignUpView, Unit>() {
                                @Override
                                public Unit invoke(SignUpView receiver) {
                                    // Uses the same generic-string fallback as resendActivation,
                                    // but sends it to showMessage rather than showErrorMessage.
                                    receiver.showMessage(e.getMessage() != null ? e.getMessage() : resources.getString(R.string.error_abstract));
                                    return Unit.INSTANCE;
                                }
                            });
                        }
                    }
                });
        addDisposable(disposable);
    }

}
