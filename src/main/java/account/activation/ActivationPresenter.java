/*
 * Declares what an activation screen's presenter provides: observable step, loading and countdown
 * state for the view to read, plus validation and submission entry points for a credential and its
 * token.
 */
package account.activation;

import app.ui.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class ActivationPresenter extends BasePresenter<ActivationView> {
    public abstract Observable<Integer> getStep();

    public abstract Observable<Boolean> getLoading();

    public abstract BehaviorSubject<Integer> getCountdown();

    public abstract void setMethod(int method);

    public abstract boolean isValidCredential(String credential);

    public abstract boolean isNotEmpty(String value);

    public abstract void submitToken(String token);

    public abstract void submitCredential(String credential);

    public abstract void autoSubmit();
}
