/*
 * Marker view type for the date-of-birth screen, adding nothing to SignUpView.
 */
package app.signup.dob;

import app.signup.base.SignUpView;

public interface DobView extends SignUpView {
}
