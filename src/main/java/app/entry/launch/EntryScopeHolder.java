/*
 * Empty BasePresenter for a plain MvpView, supplied as the entry scope's presenter.
 */
package app.entry.launch;

import app.ui.base.BasePresenter;
import app.ui.base.MvpView;

public final class EntryScopeHolder extends BasePresenter<MvpView> {
}
