/*
 * Abstract presenter contract for the account screen. Subclasses handle section taps and
 * profile-edit and logout requests, and supply the section-header stream and the optional-user
 * stream that the fragment subscribes to.
 */
package account.sections;

import com.dorvono.peppersdk.model.users.User;

import app.judo.util.Optional;
import app.pepper.events.menu.ActionHeader;
import app.ui.base.BasePresenter;

import io.reactivex.Observable;

import java.util.List;

public abstract class AccountPresenter extends BasePresenter<AccountView> {
    public abstract void onSectionSelected(final ActionHeader section);

    public abstract void onProfileEditRequested();

    public abstract void onLogoutRequested();

    public abstract Observable<List<ActionHeader>> loadSections();

    public abstract Observable<Optional<User>> observeUser();
}
