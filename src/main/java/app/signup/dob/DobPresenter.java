/*
 * Presenter contract for the date-of-birth step: validate a date, then submit it.
 */
package app.signup.dob;

import app.ui.base.BasePresenter;

public abstract class DobPresenter extends BasePresenter<DobView> {
    public abstract boolean isDobValid(int day, int month, int year);

    public abstract void submitDob(int day, int month, int year);
}
