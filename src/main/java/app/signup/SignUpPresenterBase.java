/*
 * Abstract base for the sign-up presenter; adds nothing to BasePresenter.
 */
package app.signup;

import app.ui.base.BasePresenter;

public abstract class SignUpPresenterBase extends BasePresenter {
}
