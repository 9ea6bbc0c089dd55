/*
 * Abstract presenter for the user details screen. The fragment pushes field edits in through the
 * setters and triggers the submit, confirmation and credential actions. It reads back the user,
 * changed, valid and credential-state streams to drive its views.
 */
package f.k.a.a.g.c.userdetails;

import com.dorvono.peppersdk.model.users.User;

import app.ui.base.BasePresenter;
import app.pepper.events.AppEvents;

import io.reactivex.Observable;

import java.util.Date;

public abstract class UserDetailsPresenter extends BasePresenter<UserDetailsView> {
    /**
     * Typed as a BehaviorSubject, so each new subscriber receives the latest user at once if one
     * has been emitted.
     */
    public abstract io.reactivex.subjects.BehaviorSubject<User> getUser();
    public abstract void setFirstName(String firstName);
    public abstract void setLastName(String lastName);
    public abstract void setBirthdate(Date birthdate);
    public abstract void onAddSecondaryCredentialClicked();
    public abstract void onBirthdateConfirmed();
    public abstract void onSubmit();
    public abstract Observable<Boolean> isValid();
    public abstract Observable<Boolean> isChanged();
    public abstract Observable<Boolean> shouldShowSecondaryCredential();
    public abstract Observable<Boolean> hasAdditionalCredentials();
    public abstract void onUserDataChanged(AppEvents.UserEvent profileRefreshEvent);
}
