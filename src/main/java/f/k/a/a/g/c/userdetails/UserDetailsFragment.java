/*
 * Screen that shows and edits a user's first name, last name and birthdate, sending each edit to
 * UserDetailsPresenter and rendering what the presenter streams back. initViews wires text
 * watchers and click listeners, then hides the birthday block when the tenant asks. It then calls
 * onViewReady and subscribes to four presenter streams, handing every disposable to addDisposable.
 * Views are found through an id-to-View cache that is emptied in onDestroyView. A birthdate goes
 * from the editable field to a Material date picker, then through setBirthdate into the presenter
 * and both birthday views; a dialog's second button confirms it.
 */
package f.k.a.a.g.c.userdetails;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.users.User;
import com.squareup.otto.Subscribe;

import androidx.fragment.app.FragmentManager;

import app.support.ResourceIds;
import app.ui.base.MvpFragment;
import app.judo.util.AppExtensionsKt;
import app.judo.util.TimeThreshold;
import app.pepper.events.AppEvents;
import app.placeholder.Placeholder;
import app.util.DateFormatter;
import app.util.UiUtils;
import app.ui.dialog.DialogType;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserDetailsFragment extends MvpFragment<UserDetailsView, UserDetailsPresenter> implements UserDetailsView {
    /**
     * The single shared Companion, whose create() returns a fresh fragment with no arguments.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Id-to-View cache used by _$_findCachedViewById; it is null until the first lookup and is
     * emptied, not nulled, when the view is destroyed.
     */
    public HashMap viewCache;
    /**
     * This fragment, returned by getMvpView as its UserDetailsView.
     */
    public final UserDetailsFragment self = this;
    @Override
    public String getScreenName() {
        return this.screenTag;
    }

    @Override
    public UserDetailsFragment getMvpView() {
        return this.self;
    }
    /**
     * Screen name reported by getScreenName.
     */
    public final String screenTag = "fragUserDetails";
    public final int layoutId = R.layout.fragment_user_details;
    private final class ScreenTitleProvider extends Lambda<String> implements Function0<String> {

        @Override
        public final String invoke() {
            return UserDetailsFragment.this.getString(R.string.user_details_screen_title);
        }

        ScreenTitleProvider() {
            super(0);
        }
    }

    /**
     * The title is read from resources on the first getScreenTitle call and reused after that;
     * Fragment.getString needs an attached Context at that moment.
     */
    public final Lazy screenTitle = LazyKt.lazy(new ScreenTitleProvider());

    @Override
    public String getScreenTitle() {
        return (String) this.screenTitle.getValue();
    }


    public final void showDatePicker() {
        // The picker is titled with birthday_hint, the same string that initViews checks to decide
        // whether to hide the birthday block.
        MaterialDatePicker.Builder<Long> datePickerBuilder = MaterialDatePicker.Builder.datePicker().setTitleText(R.string.birthday_hint);
        // The validator comes from TimeThreshold.COMPANION.now(), and the end bound is set to the
        // current time, so the calendar range stops at today.
        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder()
                .setValidator(TimeThreshold.COMPANION.now());
        datePickerBuilder.setCalendarConstraints(constraintsBuilder.setEnd(Calendar.getInstance().getTimeInMillis()).build()).setTheme(R.style.CalendarDialog);
        MaterialDatePicker picker = datePickerBuilder.build();
        // The picker hands back the chosen day as a Long of milliseconds, which is wrapped in a
        // Date and passed to setBirthdate.
        picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
            @Override
            public void onPositiveButtonClick(Long result) {
                Date selectedDate = new Date();
                selectedDate.setTime(result);
                forwardBirthdate(UserDetailsFragment.this, selectedDate);
            }
        });
        // Shown on the parent fragment manager under the tag DatePicker.
        picker.show(getParentFragmentManager(), "DatePicker");

    }

    /**
     * These static forwarders let the anonymous listeners reach the instance methods; each one
     * only delegates to a single method on the given fragment.
     */
    public static final void forwardSubmitEnabled(UserDetailsFragment instance, boolean isEnabled) {
        instance.setSubmitEnabled(isEnabled);
    }

    public static final void forwardDatePicker(UserDetailsFragment instance) {
        instance.showDatePicker();
    }


    public static final void forwardUser(UserDetailsFragment instance, User updatedUser) {
        instance.populateUser(updatedUser);
    }

    public static final void forwardSecondaryCredential(UserDetailsFragment instance, boolean showSecondaryCredential) {
        instance.updateSecondaryCredentialLabel(showSecondaryCredential);
    }

    public static final void forwardBirthdate(UserDetailsFragment instance, Date birthdate) {
        instance.setBirthdate(birthdate);
    }

    public static final class Companion {
        public Companion() {
        }

        public final UserDetailsFragment create() {
            return new UserDetailsFragment();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Pushes the date to the presenter first, then formats it once and writes the same text into
     * both the read-only label and the editable field. populateUser also calls this, so a
     * birthdate loaded with the user is sent back to the presenter as well.
     */
    public final void setBirthdate(Date birthdate) {
        getPresenter().setBirthdate(birthdate);
        String formattedDate = DateFormatter.formatDate(birthdate, false, getResourceManager());
        DefaultFontTextView birthday = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.birthday);
        // Throws if the label is missing, which includes calls made while no fragment view exists,
        // because the lookup then returns null.
        Intrinsics.checkNotNullExpressionValue(birthday, "birthday");
        birthday.setText(formattedDate);
        ((PepperEditText) _$_findCachedViewById(ResourceIds.birthdayEditable)).setText(formattedDate);
    }

    /**
     * Unlike most lookups in this class, a missing button is tolerated, so an emission that
     * arrives after the view is gone is ignored.
     */
    public final void setSubmitEnabled(boolean enabled) {
        PepperButton submit = (PepperButton) _$_findCachedViewById(ResourceIds.submit);
        if (submit != null) {
            submit.setEnabled(enabled);
        }
    }



    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void initViews() {
        // Submit starts disabled and is enabled only by the combined changed-and-valid stream.
        PepperButton submit = (PepperButton) _$_findCachedViewById(ResourceIds.submit);
        Intrinsics.checkNotNullExpressionValue(submit, "submit");
        submit.setEnabled(false);
        // Styles the root view and each field and button through the shared decorator; the
        // read-only birthday label gets text-and-link styling rather than edit-field styling.
        getUiDecorator().applyPrimaryBackground(getView());
        getUiDecorator().styleEditText((PepperEditText) _$_findCachedViewById(ResourceIds.firstName));
        getUiDecorator().styleEditText((PepperEditText) _$_findCachedViewById(ResourceIds.lastName));
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.birthday));
        getUiDecorator().styleEditText((PepperEditText) _$_findCachedViewById(ResourceIds.birthdayEditable));
        getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(ResourceIds.submit));
        getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(ResourceIds.addSecondaryCredentialBtn));
        PepperEditText pepperEditText = (PepperEditText) _$_findCachedViewById(ResourceIds.firstName);
        Intrinsics.checkNotNullExpressionValue(pepperEditText, "firstName");
        // Each text change sends the whole current first name to the presenter; the last name
        // below is wired the same way.
        AppExtensionsKt.onTextChanged(pepperEditText, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                getPresenter().setFirstName(it);
                return Unit.INSTANCE;
            }

        });
        PepperEditText pepperEditText2 = (PepperEditText) _$_findCachedViewById(ResourceIds.lastName);
        Intrinsics.checkNotNullExpressionValue(pepperEditText2, "lastName");
        AppExtensionsKt.onTextChanged(pepperEditText2, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                getPresenter().setLastName(it);
                return Unit.INSTANCE;
            }
        });
        ((PepperButton) _$_findCachedViewById(ResourceIds.submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The button only reports the click; the submit logic lives in the presenter.
                getPresenter().onSubmit();
            }
        });
        ((PepperEditText) _$_findCachedViewById(ResourceIds.birthdayEditable)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Tapping the editable birthday field opens the date picker.
                forwardDatePicker(UserDetailsFragment.this);
            }
        });
        ((PepperButton) _$_findCachedViewById(ResourceIds.addSecondaryCredentialBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getPresenter().onAddSecondaryCredentialClicked();
            }
        });
        // A tenant hides the birthday field by setting its hint text to "DISABLE"
        if (Intrinsics.areEqual(getResourceManager().getString(R.string.birthday_hint), "DISABLE")) {
            // Only the container is hidden, and the rest of the setup still runs, so a loaded
            // birthdate still reaches the presenter through populateUser.
            LinearLayout birthdayContainer = (LinearLayout) _$_findCachedViewById(ResourceIds.birthdayContainer);
            Intrinsics.checkNotNullExpressionValue(birthdayContainer, "birthdayContainer");
            AppExtensionsKt.setVisible(birthdayContainer, false);
        }
        // onViewReady runs after every listener is attached and before any presenter stream is
        // subscribed.
        getPresenter().onViewReady();

        // getUser is a BehaviorSubject, so a user the presenter already holds is delivered at once
        // and fills the fields; errors only print a stack trace.
        Disposable disposable = getPresenter().getUser().subscribe(new Consumer<User>() {
            @Override
            public final void accept(User it) {
                forwardUser(UserDetailsFragment.this, it);
            }
        }, UserLoadErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "presenter.user.subscribe\u2026{ it.printStackTrace() })");
        addDisposable(disposable);

        // combineLatest emits only after isChanged and isValid have each emitted once, and then on
        // every later change from either. For example, changed true and valid false give false, so
        // submit stays disabled.
        Disposable disposable1 = Observable.combineLatest(getPresenter().isChanged(), getPresenter().isValid(), ChangedAndValidCombiner.INSTANCE).subscribe(
                new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean it) {
                forwardSubmitEnabled(UserDetailsFragment.this, it);
            }
        }, CombineErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable1, "Observable.combineLatest\u2026{ it.printStackTrace() })");
        addDisposable(disposable1);

        // Shows or hides the add-credential button from the latest flag; a null flag throws before
        // setVisible is called.
        Disposable disposable2 = getPresenter().shouldShowSecondaryCredential().subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean it) {
                        PepperButton addSecondaryCredentialBtn = (PepperButton) _$_findCachedViewById(ResourceIds.addSecondaryCredentialBtn);
                        Intrinsics.checkNotNullExpressionValue(addSecondaryCredentialBtn, "addSecondaryCredentialBtn");
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        AppExtensionsKt.setVisible(addSecondaryCredentialBtn, it);
                    }
                }, CredentialStateErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable2, "presenter.shouldShowStud\u2026{ it.printStackTrace() })");
        addDisposable(disposable2);


        // Passes the flag to updateSecondaryCredentialLabel to pick the button's text.
        Disposable disposable3 = getPresenter().hasAdditionalCredentials().subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean it) {
                        forwardSecondaryCredential(UserDetailsFragment.this, it);
                    }
                }, AdditionalCredentialErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable3, "presenter.hasAdditionalC\u2026{ it.printStackTrace() })");
        addDisposable(disposable3);

    }

    /**
     * Guarded by isAdded, so a user emitted after the fragment is detached is ignored.
     */
    public final void populateUser(User loadedUser) {
        if (isAdded()) {
            ((PepperEditText) _$_findCachedViewById(ResourceIds.firstName)).setText(loadedUser.getFirstName());
            ((PepperEditText) _$_findCachedViewById(ResourceIds.lastName)).setText(loadedUser.getLastName());

            // With a birthdate, the fixed label shows and the editable field is gone, so its click
            // can no longer open the picker; without one, only the editable field shows.
            if (loadedUser.hasBirthdate()) {
                Date birthdate = loadedUser.getBirthdate();
                Intrinsics.checkNotNullExpressionValue(birthdate, "user.birthdate");
                setBirthdate(birthdate);

                DefaultFontTextView birthday_editable = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.birthday);
                Intrinsics.checkNotNullExpressionValue(birthday_editable, "birthday");
                birthday_editable.setVisibility(View.VISIBLE);
                PepperEditText birthday_editable2 = (PepperEditText) _$_findCachedViewById(ResourceIds.birthdayEditable);
                Intrinsics.checkNotNullExpressionValue(birthday_editable2, "birthdayEditable");
                birthday_editable2.setVisibility(View.GONE);
            } else {
                DefaultFontTextView birthday_editable = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.birthday);
                Intrinsics.checkNotNullExpressionValue(birthday_editable, "birthday");
                birthday_editable.setVisibility(View.GONE);
                PepperEditText birthday_editable2 = (PepperEditText) _$_findCachedViewById(ResourceIds.birthdayEditable);
                Intrinsics.checkNotNullExpressionValue(birthday_editable2, "birthdayEditable");
                birthday_editable2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * true selects the second-credential label and false selects the first.
     */
    public final void updateSecondaryCredentialLabel(boolean label) {
        PepperButton addSecondaryCredentialBtn = (PepperButton) _$_findCachedViewById(ResourceIds.addSecondaryCredentialBtn);
        Intrinsics.checkNotNullExpressionValue(addSecondaryCredentialBtn, "addSecondaryCredentialBtn");
        addSecondaryCredentialBtn.setText(label ? getResourceManager().getString(R.string.user_details_add_credential_second) :
                getResourceManager().getString(R.string.user_details_add_credential_first));
    }

    /**
     * Otto delivers UserEvent posts here while this object is registered on a bus, and the event
     * goes to the presenter unchanged.
     */
    @Subscribe
    public final void onUserDataChangedEvent(AppEvents.UserEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        getPresenter().onUserDataChanged(event);
    }

    @Override
    public void showBirthdateConfirmation(Date birthday) {
        Intrinsics.checkNotNullParameter(birthday, "birthday");

        // The formatted birthdate is wrapped by Placeholder.withModifier before it is put into the
        // confirmation text.
        String message = getString(
                R.string.dialog_birthdate_confirmation_text,
                Placeholder.withModifier(
                        DateFormatter.formatDate(birthday, false, getResourceManager())
                ));
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.dialo…false, resourceManager)))");
        CustomDialog confirmationDialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_CONFIRM_BIRTHDATE, message);
        // Only button two gets a listener here, and it confirms the birthdate in the presenter.
        confirmationDialog.setButtonTwoListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getPresenter().onBirthdateConfirmed();
            }
        });
        Intrinsics.checkNotNullExpressionValue(confirmationDialog, "confirmationDialog");
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // Shown on the child fragment manager through UiUtils.showDialogSafely.
        UiUtils.showDialogSafely(confirmationDialog, childFragmentManager);
    }

    @Override
    public void showMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Plain messages and errors are displayed the same way, and showErrorMessage below makes
        // the identical call.
        MvpFragment.displayMessage$default(this, message, null, false, 6, null);
    }

    @Override
    public void showErrorMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        MvpFragment.displayMessage$default(this, message, null, false, 6, null);
    }

    @Override
    public void showUpdateSuccess() {
        // Success is shown as a dialog rather than as a message.
        CustomDialog successDialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_USER_UPDATE_SUCCESS, getString(R.string.dialog_user_update_success_text));
        Intrinsics.checkNotNullExpressionValue(successDialog, "successDialog");

        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        UiUtils.showDialogSafely(successDialog, childFragmentManager);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Clears the entries but keeps the map, so the next lookup refills it from the current
        // view.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached View for an id, or finds and caches it from the current root view. With
     * no root view it returns null and caches nothing. A findViewById miss is stored as null,
     * which the next call treats as uncached and looks up again.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared after the base teardown, so views from the destroyed layout are not
        // returned if the view is created again.
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
