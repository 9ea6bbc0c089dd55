package app.signup2;

import app.common.BaseView;

/**
 * Declares nothing itself, so every call the presenter makes on the view comes from BaseView.
 */
public interface SignUpView extends BaseView {
}
