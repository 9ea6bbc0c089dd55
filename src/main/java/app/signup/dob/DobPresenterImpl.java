/*
 * Drives the date-of-birth sign-up step. A picked date is checked against the tenant's configured
 * minimum registration age and, if it passes, is sent through SignUpManager as the only
 * registration field. Results reach the DobView through withView: success moves on with the
 * manager's credential token, and each handled SignUpError subtype maps to its own dialog or
 * message. A pending-account error shows a dialog whose button calls resendActivation, which then
 * moves on with that same credential. Both subscriptions are handed to addDisposable.
 */
package app.signup.dob;

import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.util.DateFormatter;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.managers.SignUpManager;
import com.dorvono.peppersdk.model.users.UserRegistrationResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DobPresenterImpl extends DobPresenter {
    public final TenantSettingsRepository configDataManager;
    public final AppResources resourceManager;
    public final SignUpManager signUpManager;

    @Override // app.signup.dob.DobPresenter
    public boolean isDobValid(int day, int month, int year) {
        // With no configured minimum, or a negative one, every date is accepted, so the fragment's
        // submit button stays enabled.
        if (!this.configDataManager.hasRegistrationMinimumAge() || this.configDataManager.getRegistrationMinimumAge() < 0) {
            return true;
        }
        Calendar instance = Calendar.getInstance();
        // Month is zero-based, matching Calendar and DatePicker.getMonth, so 15 March arrives as
        // day 15, month 2. The time of day stays at the current moment.
        instance.set(year, month, day);
        DateFormatter dateFormatter = DateFormatter.INSTANCE;
        // With a minimum of 18, an age of 17 from DateFormatter.getAge gives false, and an age of
        // 18 or more gives true.
        return dateFormatter.getAge(instance) >= this.configDataManager.getRegistrationMinimumAge();
    }

    @Override // app.signup.dob.DobPresenter
    public void submitDob(final int day, final int month, final int year) {
        // An invalid date is dropped here without any request and without any feedback to the
        // view.
        if (isDobValid(day, month, year)) {
            Date date = new Date();
            Calendar instance = Calendar.getInstance();
            instance.set(year, month, day);
            Unit unit = Unit.INSTANCE;
            // The Date carries the picked day plus the current time of day; formatIsoDate then
            // turns it into the string sent as the date of birth.
            date.setTime(instance.getTimeInMillis());
            SignUpManager signUpManager2 = this.signUpManager;
            // Mask 511: the first nine fields keep their defaults, only the date of birth is sent
            Disposable disposable = SignUpManager.signUpWithData$default(signUpManager2, null, null, null, null, null, null, null, null, null, DateFormatter.INSTANCE.formatIsoDate(date), 511, null).subscribe(new Consumer<UserRegistrationResponse>() {

                public final void accept(UserRegistrationResponse userRegistrationResponse) {
                    withView(new Function1<DobView, Unit>() {

                        @Override // kotlin.jvm.functions.Function1
                        public final Unit invoke(DobView dobView) {
                            // checkNotNull throws if the manager holds no credential token after a
                            // successful registration, so that case raises an exception instead of
                            // navigating.
                            String credentialToken = signUpManager.getCredentialToken();
                            Intrinsics.checkNotNull(credentialToken);
                            dobView.navigateToNext(credentialToken);
                            return Unit.INSTANCE;
                        }
                    });
                }
            }, new Consumer<Throwable>() {

                public final void accept(final Throwable th) {
                    // Subtypes are tested in this order. A SignUpError of any other subtype
                    // returns without telling the view anything.
                    if (th instanceof SignUpManager.SignUpError) {
                        if (th instanceof SignUpManager.SignUpError.PendingAccount) {
                            DobPresenterImpl.this.showPendingAccount(((SignUpManager.SignUpError.PendingAccount) th).getCredential());
                            return;
                        } else if (th instanceof SignUpManager.SignUpError.ValidationError) {
                            withView(new Function1<DobView, Unit>() {

                                @Override // kotlin.jvm.functions.Function1
                                public final Unit invoke(DobView dobView) {
                                    // A validation error must carry a message. A null message
                                    // fails checkNotNull here, instead of falling back to the
                                    // generic text as the last branch does.
                                    String message = th.getMessage();
                                    Intrinsics.checkNotNull(message);
                                    dobView.showMessage(message);
                                    return Unit.INSTANCE;
                                }
                            });
                            return;
                        } else if (th instanceof SignUpManager.SignUpError.FormError) {
                            withView(new Function1<DobView, Unit>() {

                                @Override // kotlin.jvm.functions.Function1
                                public final Unit invoke(DobView dobView) {
                                    dobView.showFormIncompleteDialog();
                                    return Unit.INSTANCE;
                                }
                            });
                            return;
                        } else if (th instanceof SignUpManager.SignUpError.DOBRequired) {
                            withView(new Function1<DobView, Unit>() {

                                @Override // kotlin.jvm.functions.Function1
                                public final Unit invoke(DobView dobView) {
                                    dobView.showDobRequiredDialog();
                                    return Unit.INSTANCE;
                                }
                            });
                            return;
                        } else {
                            return;
                        }
                    }
                    // Any Throwable that is not a SignUpError shows its own message, or the
                    // error_abstract string when it has none.
                    withView(new Function1<DobView, Unit>() {

                        @Override // kotlin.jvm.functions.Function1
                        public final Unit invoke(DobView dobView) {
                            String message = th.getMessage();
                            if (message == null) {
                                message = resourceManager.getString(R.string.error_abstract);
                            }
                            dobView.showMessage(message);
                            return Unit.INSTANCE;
                        }
                    });
                }
            });
            // Handed to addDisposable so the presenter holds this subscription along with its
            // others.
            addDisposable(disposable);
        }
    }

    /**
     * Shows the pending-account dialog for the given credential. The dialog's button triggers
     * resendActivation with that same credential.
     */
    public final void showPendingAccount(final String str) {
        withView(new Function1<DobView, Unit>() {

            @Override // kotlin.jvm.functions.Function1
            public final Unit invoke(DobView dobView) {
                dobView.showPendingAccountDialog(str, new Function0<Unit>() {

                    @Override // kotlin.jvm.functions.Function0
                    public final Unit invoke() {
                        resendActivation(str);
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Asks the manager to resend activation. On completion the view moves on with the credential
     * passed in, not the manager's token. On failure it shows the error's message, or the generic
     * fallback, through showErrorMessage.
     */
    public final void resendActivation(final String str) {
        Disposable disposable = this.signUpManager.resendActivation().subscribe(new Action() {

            @Override // io.reactivex.functions.Action
            public final void run() {
                withView(new Function1<DobView, Unit>() {

                    @Override // kotlin.jvm.functions.Function1
                    public final Unit invoke(DobView dobView) {
                        dobView.navigateToNext(str);
                        return Unit.INSTANCE;
                    }
                });
            }
        }, new Consumer<Throwable>() {

            public final void accept(final Throwable th) {
                withView(new Function1<DobView, Unit>() {

                    @Override // kotlin.jvm.functions.Function1
                    public final Unit invoke(DobView dobView) {
                        String message = th.getMessage();
                        if (message == null) {
                            message = resourceManager.getString(R.string.error_abstract);
                        }
                        dobView.showErrorMessage(message);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
        addDisposable(disposable);
    }

    /**
     * Dependencies arrive from DobPresenterImpl_Factory in the order settings, sign-up manager,
     * resources.
     */
    public DobPresenterImpl(TenantSettingsRepository tenantSettingsRepository, SignUpManager signUpManager2, AppResources appResources) {
        this.configDataManager = tenantSettingsRepository;
        this.signUpManager = signUpManager2;
        this.resourceManager = appResources;
    }
}
