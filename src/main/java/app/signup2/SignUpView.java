package app.signup2;

import app.ui.base.MvpView;

/**
 * Declares nothing itself, so every call the presenter makes on the view comes from MvpView.
 */
public interface SignUpView extends app.signup.base.SignUpView {
}
