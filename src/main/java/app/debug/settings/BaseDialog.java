/*
 * Abstract presenter base bound to MvpView, with no members of its own.
 */
package app.debug.settings;

import app.ui.base.BasePresenter;
import app.ui.base.MvpView;

public abstract class BaseDialog extends BasePresenter<MvpView> {
}
