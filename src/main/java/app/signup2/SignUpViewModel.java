/*
 * Abstract presenter contract for the sign-up form. The view pushes each field's text or checkbox
 * state into the returned BehaviorSubjects, observes the derived match and form-valid streams,
 * calls submit to send the current values, and asks getFirstInvalidField which field to flag.
 * getCredentialType reports what kind of credential the form collects.
 */
package app.signup2;

import app.ui.base.BasePresenter;
import app.util.CredentialValidator;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class SignUpViewModel extends BasePresenter<SignUpView> {

    public abstract BehaviorSubject<String> getFirstNameInput();

    public abstract BehaviorSubject<String> getLastNameInput();

    public abstract BehaviorSubject<String> getCredentialInput();

    public abstract CredentialValidator.CredentialType getCredentialType();

    public abstract BehaviorSubject<String> getRepeatCredentialInput();

    public abstract Observable<Boolean> getCredentialsMatch();

    public abstract BehaviorSubject<String> getPasswordInput();

    public abstract BehaviorSubject<String> getRepeatPasswordInput();

    public abstract Observable<Boolean> getPasswordsMatch();

    public abstract BehaviorSubject<String> getUsernameInput();

    public abstract BehaviorSubject<Boolean> getUseDataInput();

    public abstract BehaviorSubject<Boolean> getReceiveMarketing();

    public abstract void submit();

    public abstract Observable<Boolean> getFormValid();

    public abstract SignUpField getFirstInvalidField();
}
