/*
 * Presents an editable profile form: it holds the loaded User and the edited first name, last name
 * and birthday in BehaviorSubjects, and derives from them whether anything changed, whether both
 * names are non-blank and whether the user has a verified non-primary credential. The user comes
 * from the preference store in onViewReady, or is fetched from the repository when none is stored.
 * Each user emission resets the edit subjects to that user's names and an empty birthday. Setters
 * push trimmed input into the subjects, and onSubmit either saves at once or first asks the view
 * to confirm a new birthday. Saving builds a request holding only the differences, sends it,
 * re-fetches the user and pushes that user back into the user subject.
 */
package f.k.a.a.g.c.userdetails;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest;
import com.dorvono.peppersdk.model.users.User;
import com.dorvono.peppersdk.model.users.UserCredential;
import com.dorvono.peppersdk.model.view.ModuleType;

import app.judo.util.Optional;
import app.pepper.events.AppEvents.ModuleEvent;
import app.pepper.events.AppEvents.UserEvent;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.navigation.Navigator;
import app.placeholder.Placeholder;
import app.util.DateFormatter;
import com.squareup.otto.Bus;
import app.net.function.Consumer2;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.subjects.BehaviorSubject;

import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ProfileEditPresenter extends UserDetailsPresenter {
    /**
     * Source of truth for the last loaded user; every derived observable below starts from it, so
     * nothing emits until a user arrives.
     */
    public final BehaviorSubject<User> userSubject;
    public final BehaviorSubject<String> firstNameSubject;
    public final BehaviorSubject<String> lastNameSubject;
    /**
     * Empty Optional means no birthday was entered in this session, which the change check and the
     * request builder both treat as unchanged.
     */
    public final BehaviorSubject<Optional<Date>> birthdaySubject;
    /**
     * Emits nothing until all four inputs have a value; the user subscription below seeds the
     * three edit subjects, so the first user emission also yields the first result here.
     */
    public final Observable<Boolean> canSaveSubject;
    public final Observable<Boolean> nameValidObservable;
    /**
     * Captured once at construction with Observable.just, so a later change in the tenant setting
     * is not reflected in this stream.
     */
    public final Observable<Boolean> secondaryCredentialEnabled;
    public final Observable<Boolean> hasVerifiedCredential;
    public final PreferenceStore storageHelper;
    public final PepperRepository sdkHelper;
    public final ProgressDialogHelper loadingManager;
    public final AppResources resourceManager;
    public final TenantSettingsRepository configDataManager;
    public final Navigator navigationCallback;
    public final Bus eventBus;

    public ProfileEditPresenter(PreferenceStore storageHelper, PepperRepository sdkHelper, ProgressDialogHelper loadingManager, AppResources resourceManager, TenantSettingsRepository configDataManager, Navigator navigationCallback, Bus eventBus) {
        Intrinsics.checkNotNullParameter(storageHelper, "storageHelper");
        Intrinsics.checkNotNullParameter(sdkHelper, "sdkHelper");
        Intrinsics.checkNotNullParameter(loadingManager, "loadingManager");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");
        Intrinsics.checkNotNullParameter(navigationCallback, "navigationCallback");
        Intrinsics.checkNotNullParameter(eventBus, "eventBus");
        this.storageHelper = storageHelper;
        this.sdkHelper = sdkHelper;
        this.loadingManager = loadingManager;
        this.resourceManager = resourceManager;
        this.configDataManager = configDataManager;
        this.navigationCallback = navigationCallback;
        this.eventBus = eventBus;
        BehaviorSubject newUserSubject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(newUserSubject, "BehaviorSubject.create<User>()");
        this.userSubject = newUserSubject;
        BehaviorSubject newFirstNameSubject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(newFirstNameSubject, "BehaviorSubject.create<String>()");
        this.firstNameSubject = newFirstNameSubject;
        BehaviorSubject newLastNameSubject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(newLastNameSubject, "BehaviorSubject.create<String>()");
        this.lastNameSubject = newLastNameSubject;
        BehaviorSubject newBirthdaySubject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(newBirthdaySubject, "BehaviorSubject.create<Optional<Date>>()");
        this.birthdaySubject = newBirthdaySubject;
        // The combiner returns true when the form differs from the user, so isChanged() exposes
        // "something to save" rather than "unchanged".
        Observable<Boolean> changed = Observable.combineLatest(getUser(), firstNameSubject(), lastNameSubject(), birthdaySubject(), IsUnchangedCombiner.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(changed, "Observable.combineLatest\u2026.get()\n                })");
        this.canSaveSubject = changed;
        // Example: first "Ann" with last "   " gives false because a blank string counts as empty,
        // and "Ann" with "Lee" gives true.
        Observable<Boolean> nameValid = Observable.combineLatest(firstNameSubject(), lastNameSubject(), NameNotBlankCombiner.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(nameValid, "Observable.combineLatest\u2026 lastName.isNotBlank() })");
        this.nameValidObservable = nameValid;
        // Runs on every user emission, including the reload after a save, so any unsaved edits are
        // overwritten by the new user's values.
        Disposable subscribe = getUser().subscribe(new Consumer() {
            @Override // io.reactivex.functions.Consumer
            public final void accept(Object obj) {
                String str;
                String str3 = "";
                User it = (User) obj;
                BehaviorSubject firstNameSubject = ProfileEditPresenter.this.firstNameSubject();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                String firstName = it.getFirstName();
                // Null names become "" because the subjects feed combiners that reject null
                // parameters.
                if (firstName == null) {
                    str = "";
                } else {
                    str = firstName;
                }
                firstNameSubject.onNext(str);
                BehaviorSubject lastNameSubject = ProfileEditPresenter.this.lastNameSubject();
                String lastName = it.getLastName();
                if (lastName != null) {
                    str3 = lastName;
                }
                lastNameSubject.onNext(str3);
                // Clearing the birthday makes the form start with no pending birthday change, even
                // when the user already has a birthdate.
                ProfileEditPresenter.this.birthdaySubject().onNext(Optional.FACTORY.empty());
            }
        }, StackTraceLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(subscribe, "user.subscribe({\n       …{ it.printStackTrace() })");
        addDisposable(subscribe);
        Observable<Boolean> secondaryEnabled = Observable.just(configDataManager.isSecondaryCredentialEnabled());
        Intrinsics.checkNotNullExpressionValue(secondaryEnabled, "Observable.just(configDa…condaryCredentialEnabled)");
        this.secondaryCredentialEnabled = secondaryEnabled;
        // Recomputed on each user emission, so it follows the reloaded user after a save.
        Observable<Boolean> verified = getUser().map(HasVerifiedPrimaryCredential.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(verified, "user.map { it.credential…it.isVerified } != null }");
        this.hasVerifiedCredential = verified;
    }

    /**
     * Static accessors let the anonymous inner classes below read private state of the enclosing
     * presenter.
     */
    public static final AppResources access$getResourceManager$p(ProfileEditPresenter profileEditPresenter) {
        return profileEditPresenter.resourceManager;
    }

    public static final PepperRepository access$getSdkHelper$p(ProfileEditPresenter profileEditPresenter) {
        return profileEditPresenter.sdkHelper;
    }

    public static final void access$runWhenReady(ProfileEditPresenter profileEditPresenter, Consumer2 viewAction) {
        profileEditPresenter.runWhenReady(viewAction);
    }

    public static final Bus eventBusOf(ProfileEditPresenter profileEditPresenter) {
        return profileEditPresenter.eventBus;
    }

    public static final ProgressDialogHelper loadingManagerOf(ProfileEditPresenter profileEditPresenter) {
        return profileEditPresenter.loadingManager;
    }

    public static final Navigator navigationCallbackOf(ProfileEditPresenter profileEditPresenter) {
        return profileEditPresenter.navigationCallback;
    }

    /**
     * Maps a user to true when at least one credential is both not primary and verified.
     */
    public static final class HasVerifiedPrimaryCredential<T, R> implements Function<User, Boolean> {
        public static final HasVerifiedPrimaryCredential INSTANCE = new HasVerifiedPrimaryCredential();

        public final boolean test(User user) {
            Object obj;
            Intrinsics.checkNotNullParameter(user, "it");
            Iterable<UserCredential> credentials = user.getCredentials();
            Intrinsics.checkNotNullExpressionValue(credentials, "it.credentials");
            Iterator<UserCredential> it = credentials.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                UserCredential it2 = (UserCredential) obj;
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                // The loop breaks on the first match, leaving it in obj; if the iterator runs out,
                // obj is set to null, so the result reduces to whether a match was found.
                if (!it2.isPrimary() && it2.isVerified()) {
                    break;
                }
            }
            return obj != null;
        }

        @Override // io.reactivex.functions.Function
        public Boolean apply(User user) {
            return Boolean.valueOf(test(user));
        }
    }

    // Emits true as soon as any entered value differs from the loaded user.
    public static final class IsUnchangedCombiner<T1, T2, T3, T4, R> implements Function4<User, String, String, Optional<Date>, Boolean> {
        public static final IsUnchangedCombiner INSTANCE = new IsUnchangedCombiner();

        /**
         * Returns false only when both names equal the user's and the birthday is either empty or
         * equal to the stored birthdate; any other case returns true.
         */
        public final boolean isUnchanged(User user, String firstName, String lastName, Optional<Date> birthday) {
            Intrinsics.checkNotNullParameter(user, "user");
            Intrinsics.checkNotNullParameter(firstName, "firstName");
            Intrinsics.checkNotNullParameter(lastName, "lastName");
            Intrinsics.checkNotNullParameter(birthday, "birthday");
            Object str = "";
            if (Intrinsics.areEqual(user.getFirstName(), firstName) && Intrinsics.areEqual(user.getLastName(), lastName)) {
                // A missing stored birthdate is replaced by "", which never equals a Date, so any
                // entered birthday on a user without one counts as a change.
                Date birthdate = user.getBirthdate();
                if (birthdate != null) {
                    str = birthdate;
                }
                if (birthday.getValue() == null || Intrinsics.areEqual(str, birthday.getValue())) {
                    return false;
                }
            }
            return true;
        }

        @Override // io.reactivex.functions.Function4
        public Boolean apply(User user, String str, String str2, Optional<Date> optional) {
            return Boolean.valueOf(isUnchanged(user, str, str2, optional));
        }
    }

    /**
     * Validates the two name subjects; both must contain a non-whitespace character.
     */
    public static final class NameNotBlankCombiner<T1, T2, R> implements BiFunction<String, String, Boolean> {
        public static final NameNotBlankCombiner INSTANCE = new NameNotBlankCombiner();

        public final boolean isNameValid(String str, String str2) {
            Intrinsics.checkNotNullParameter(str, "name");
            Intrinsics.checkNotNullParameter(str2, "lastName");
            CharSequence charSequence = str;
            if (StringsKt.isBlank(charSequence) || StringsKt.isBlank(str2)) {
                return false;
            }
            return true;
        }

        @Override // io.reactivex.functions.BiFunction
        public Boolean apply(String str, String str2) {
            return Boolean.valueOf(isNameValid(str, str2));
        }
    }

    /**
     * Reads the current snapshot of the subjects when the Single is subscribed, not when this
     * method is called, because the work runs inside fromCallable.
     */
    public final Single<UpdateUserDetailsRequest> getUpdateUserDetailsRequest() {
        User value = getUser().getValue();
        if (value != null) {
            final User user = value;
            // The user is captured now, while the edited fields are read later inside call(), so
            // edits made before subscription are still included.
            Single<UpdateUserDetailsRequest> fromCallable = Single.fromCallable(new Callable<UpdateUserDetailsRequest>() {

                @Override // java.util.concurrent.Callable
                public final UpdateUserDetailsRequest call() {
                    boolean z;
                    boolean z2;
                    UpdateUserDetailsRequest updateUserDetailsRequest = new UpdateUserDetailsRequest();
                    String firstName = ProfileEditPresenter.this.firstNameSubject().getValue();
                    // A name is sent only when it is non-blank and differs from the user's;
                    // example: user "Ann Lee", entered "Ann" and "Li" sets only lastName.
                    if (firstName == null || StringsKt.isBlank(firstName) ? false : true) {
                        z = !Intrinsics.areEqual(firstName, user.getFirstName());
                    } else {
                        z = false;
                    }
                    if (z) {
                        updateUserDetailsRequest.setFirstName(firstName);
                    }
                    String lastName = ProfileEditPresenter.this.lastNameSubject().getValue();
                    if (lastName == null || StringsKt.isBlank(lastName) ? false : true) {
                        z2 = !Intrinsics.areEqual(lastName, user.getLastName());
                    } else {
                        z2 = false;
                    }
                    if (z2) {
                        updateUserDetailsRequest.setLastName(lastName);
                    }
                    // The full name is rebuilt from both entered names whenever either changed; in
                    // the example above it is formatted from "Ann" and "Li".
                    if (z || z2) {
                        AppResources resources = ProfileEditPresenter.access$getResourceManager$p(ProfileEditPresenter.this);
                        int i2 = R.string.full_name_placeholder;
                        Placeholder.Companion companion = Placeholder.Companion;
                        // If either subject holds null here, checkNotNull throws and the Single
                        // fails instead of sending a request.
                        Intrinsics.checkNotNull(firstName);
                        Placeholder withFirstName = companion.withFirstName(firstName);
                        Intrinsics.checkNotNull(lastName);
                        updateUserDetailsRequest.setFullName(resources.getString(i2, withFirstName, companion.withLastName(lastName)));
                    }
                    // Birthday handling comes last because its early return must keep the name
                    // fields already set on the request.
                    Optional<Date> birthday = ProfileEditPresenter.this.birthdaySubject().getValue();
                    Date value = birthday != null ? birthday.getValue() : null;
                    if (value != null) {
                        if (user.hasBirthdate()) {
                            DateFormatter dateFormatter = DateFormatter.INSTANCE;
                            Date birthdate = user.getBirthdate();
                            Intrinsics.checkNotNullExpressionValue(birthdate, "currentUserData.birthdate");
                            // Compared with isSameDate rather than Date equality, so a different
                            // time on the same calendar day sends no birthdate.
                            if (dateFormatter.isSameDate(value, birthdate)) {
                                return updateUserDetailsRequest;
                            }
                        }
                        // If ISO formatting throws, the birthdate stays unset and the request is
                        // still returned with the name changes.
                        try {
                            updateUserDetailsRequest.setBirthdate(DateFormatter.INSTANCE.formatIsoDate(value));
                        } catch (Exception unused) {
                        }
                    }
                    return updateUserDetailsRequest;
                }
            });
            Intrinsics.checkNotNullExpressionValue(fromCallable, "Single.fromCallable {\n  …rDetailsRequest\n        }");
            return fromCallable;
        }
        // Without a loaded user there is nothing to compare against, so the save chain fails
        // before any network call.
        Single<UpdateUserDetailsRequest> error = Single.error(new InvalidArgumentException("No  user data found"));
        Intrinsics.checkNotNullExpressionValue(error, "Single.error(InvalidArgu…n(\"No  user data found\"))");
        return error;
    }

    /**
     * Error handler for the constructor's user subscription; it prints the stack trace and stops
     * nothing else.
     */
    public static final class StackTraceLogger<T> implements Consumer<Throwable> {
        public static final StackTraceLogger INSTANCE = new StackTraceLogger();

        public final void accept(Throwable th) {
            th.printStackTrace();
        }
    }

    public BehaviorSubject<Optional<Date>> birthdaySubject() {
        return this.birthdaySubject;
    }

    public BehaviorSubject<String> firstNameSubject() {
        return this.firstNameSubject;
    }

    public BehaviorSubject<String> lastNameSubject() {
        return this.lastNameSubject;
    }

    /**
     * Loads the user through the repository with a cancelable progress dialog, then pushes the
     * result into the user subject, which reseeds the form.
     */
    public final void fetchUser() {
        Disposable subscribe = this.sdkHelper.getUser(ProgressDialogHelper.createCancelableDialog$default(this.loadingManager, R.string.progress_fetching_user_details, false, 2, null)).subscribe(new Consumer<User>() {

            public final void accept(User user) {
                ProfileEditPresenter.this.getUser().onNext(user);
            }
        }, new Consumer<Throwable>() {

            public final void accept(final Throwable th) {
                ProfileEditPresenter.access$runWhenReady(ProfileEditPresenter.this, new Consumer2<UserDetailsView>() {

                    public final void accept(UserDetailsView userDetailsView) {
                        // Prefers the throwable's own message and falls back to a generic
                        // fetch-failed string when that message is null.
                        String message = th.getMessage();
                        if (message == null) {
                            message = ProfileEditPresenter.access$getResourceManager$p(ProfileEditPresenter.this).getString(R.string.error_fetching_user_info);
                            Intrinsics.checkNotNullExpressionValue(message, "resourceManager.getStrin…error_fetching_user_info)");
                        }
                        userDetailsView.showMessage(message);
                    }
                });
            }
        });
        Intrinsics.checkNotNullExpressionValue(subscribe, "sdkHelper.getUser(loadin…     }\n                })");
        addDisposable(subscribe);
    }

    /**
     * Chains three steps in order: build the diff request, send it with a progress dialog, then
     * fetch the user again so the stored values reflect what the server accepted.
     */
    public final void saveUserDetails() {
        Disposable subscribe = getUpdateUserDetailsRequest().flatMap(new Function<UpdateUserDetailsRequest, SingleSource<? extends User>>() {

            @Override // io.reactivex.functions.Function
            public final SingleSource<? extends User> apply(UpdateUserDetailsRequest updateUserDetailsRequest) {
                Intrinsics.checkNotNullParameter(updateUserDetailsRequest, "it");
                return ProfileEditPresenter.access$getSdkHelper$p(ProfileEditPresenter.this).updateUserDetails(updateUserDetailsRequest, ProgressDialogHelper.createCancelableDialog$default(ProfileEditPresenter.loadingManagerOf(ProfileEditPresenter.this), R.string.progress_fetching_user_details, false, 2, null));
            }
        }).flatMap(new Function<User, SingleSource<? extends User>>() {

            @Override // io.reactivex.functions.Function
            public final SingleSource<? extends User> apply(User user) {
                Intrinsics.checkNotNullParameter(user, "it");
                // The re-fetch passes no progress dialog; only the update step shows one.
                return ProfileEditPresenter.access$getSdkHelper$p(ProfileEditPresenter.this).getUser(null);
            }
        }).subscribe(new Consumer<User>() {

            public final void accept(final User user) {
                // Both the user push and the success message wait until a view is attached through
                // runWhenReady, so the form is not reseeded while no view is present.
                ProfileEditPresenter.access$runWhenReady(ProfileEditPresenter.this, new Consumer2<UserDetailsView>() {

                    public final void accept(UserDetailsView userDetailsView) {
                        ProfileEditPresenter.this.getUser().onNext(user);
                        userDetailsView.showUpdateSuccess();
                    }
                });
            }
        }, new Consumer<Throwable>() {

            public final void accept(final Throwable th) {
                ProfileEditPresenter.access$runWhenReady(ProfileEditPresenter.this, new Consumer2<UserDetailsView>() {

                    public final void accept(UserDetailsView userDetailsView) {
                        String message = th.getMessage();
                        if (message == null) {
                            // Save errors fall back to a generic error string when the throwable
                            // has no message.
                            message = ProfileEditPresenter.access$getResourceManager$p(ProfileEditPresenter.this).getString(R.string.error_abstract);
                            Intrinsics.checkNotNullExpressionValue(message, "resourceManager.getString(R.string.error_abstract)");
                        }
                        userDetailsView.showErrorMessage(message);
                    }
                });
            }
        });
        Intrinsics.checkNotNullExpressionValue(subscribe, "getUpdateUserDetailsRequ…     }\n                })");
        addDisposable(subscribe);
    }

    @Override // UserDetailsPresenter
    public void onViewReady() {
        // A cached user avoids a network call; only when the preference store has none is the user
        // fetched.
        User user = this.storageHelper.getUser();
        if (user != null) {
            getUser().onNext(user);
        } else {
            fetchUser();
        }
    }

    @Override // UserDetailsPresenter
    public Observable<Boolean> isChanged() {
        return this.canSaveSubject;
    }

    @Override // UserDetailsPresenter
    public Observable<Boolean> hasAdditionalCredentials() {
        return this.hasVerifiedCredential;
    }

    @Override // UserDetailsPresenter
    public Observable<Boolean> isValid() {
        return this.nameValidObservable;
    }

    @Override // UserDetailsPresenter
    public BehaviorSubject<User> getUser() {
        return this.userSubject;
    }

    /**
     * Trimming means "  Ann " is stored as "Ann", so surrounding spaces neither count as a change
     * nor get sent.
     */
    @Override // UserDetailsPresenter
    public void setFirstName(String str) {
        Intrinsics.checkNotNullParameter(str, "firstName");
        firstNameSubject().onNext(StringsKt.trim(str).toString());
    }

    @Override // UserDetailsPresenter
    public void setLastName(String str) {
        Intrinsics.checkNotNullParameter(str, "lastName");
        lastNameSubject().onNext(StringsKt.trim(str).toString());
    }

    @Override // UserDetailsPresenter
    public void onAddSecondaryCredentialClicked() {
        if (this.configDataManager.isSecondaryCredentialEnabled()) {
            // Does nothing unless the tenant setting is enabled; when showAndAwait completes, the
            // follow-up steps run in order and any error is ignored.
            Disposable subscribe = this.navigationCallback.showAndAwait().subscribe(new Action() {

                @Override // io.reactivex.functions.Action
                public final void run() {
                    // Posts the marketing module event before the awards one, then opens the main
                    // screen.
                    ProfileEditPresenter.eventBusOf(ProfileEditPresenter.this).post(new ModuleEvent(ModuleType.MARKETING));
                    ProfileEditPresenter.eventBusOf(ProfileEditPresenter.this).post(new ModuleEvent(ModuleType.AWARDS));
                    ProfileEditPresenter.navigationCallbackOf(ProfileEditPresenter.this).openMain(null);
                }
            }, IgnoreErrorConsumer.INSTANCE);
            Intrinsics.checkNotNullExpressionValue(subscribe, "navigationCallback.loadA…                   }, {})");
            addDisposable(subscribe);
        }
    }

    /**
     * View action that asks the view to confirm the given birthdate before saving.
     */
    public static final class ShowBirthdateAction extends Lambda<Unit> implements Function1<UserDetailsView, Unit> {
        public final Date $date;

        public ShowBirthdateAction(Date date) {
            super(1);
            this.$date = date;
        }

        @Override // kotlin.jvm.functions.Function1
        public Unit invoke(UserDetailsView userDetailsView) {
            showConfirmation(userDetailsView);
            return Unit.INSTANCE;
        }

        public final void showConfirmation(UserDetailsView userDetailsView) {
            Intrinsics.checkNotNullParameter(userDetailsView, "$receiver");
            userDetailsView.showBirthdateConfirmation(this.$date);
        }
    }

    @Override // UserDetailsPresenter
    public void setBirthdate(Date date) {
        birthdaySubject().onNext(Optional.FACTORY.of(date));
    }

    /**
     * The view calls this after the birthdate confirmation, so a confirmed birthday follows the
     * same save path as a plain submit.
     */
    @Override // UserDetailsPresenter
    public void onBirthdateConfirmed() {
        saveUserDetails();
    }

    /**
     * Error handler that drops the throwable with no logging.
     */
    public static final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {
        public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

        public final void accept(Throwable th) {
        }
    }

    @Override // UserDetailsPresenter
    public Observable<Boolean> shouldShowSecondaryCredential() {
        return this.secondaryCredentialEnabled;
    }

    /**
     * Saves at once unless a birthday was entered that differs from the stored one; in that case
     * the view is asked to confirm first.
     */
    @Override // UserDetailsPresenter
    public void onSubmit() {
        User currentUser = getUser().getValue();
        Date date = null;
        Date birthdate = currentUser != null ? currentUser.getBirthdate() : null;
        Optional<Date> birthday = birthdaySubject().getValue();
        if (birthday != null) {
            date = birthday.getValue();
        }
        // Uses plain Date equality here, so a birthday on the same day but with a different time
        // still triggers the confirmation, although the request builder may then skip it.
        if (date == null || Intrinsics.areEqual(birthdate, date)) {
            saveUserDetails();
        } else {
            withView(new ShowBirthdateAction(date));
        }
    }

    /**
     * A user pushed from the event bus replaces the current user and so also resets the edit
     * subjects.
     */
    @Override // UserDetailsPresenter
    public void onUserDataChanged(UserEvent userEvent) {
        Intrinsics.checkNotNullParameter(userEvent, "event");
        getUser().onNext(userEvent.user);
    }
}
