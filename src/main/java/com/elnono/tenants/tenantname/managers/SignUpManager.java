/*
 * Validates sign-up form input, remembers the last accepted form and registers the user through
 * the SDK, all as RxJava Singles that do nothing until subscribed. signUp and signUpWithData merge
 * input into a SignUpBodyData, validate it, store it as pendingData when it passes, then call
 * registerWithDevice. registerWithDevice fetches a device id, calls the SDK behind a progress
 * dialog, logs analytics, saves the referral code and remaps "pending" failures. pendingData is
 * the only mutable state: later signUpWithData calls fill null fields from it, and
 * resendActivation reads its credential, so a passing validation must come first.
 */
package com.elnono.tenants.tenantname.managers;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Patterns;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.users.Credential;
import com.dorvono.peppersdk.model.users.UserRegistrationResponse;

import app.cache.PreferenceStore;
import app.cache.PepperRepository;
import app.core.AppResources;
import app.core.DeviceIdProvider;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.judo.util.Optional;
import app.util.CredentialValidator;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SignUpManager {

    public final PepperRepository sdkHelper;
    public final AppResources resourceManager;
    public final CredentialValidator credentialUtils;
    public final TenantSettingsRepository configDataManager;
    public final DeviceIdProvider deviceIDManager;
    public final PreferenceStore storageHelper;
    public final ProgressDialogHelper uiLoadingManager;

    /**
     * Last form that passed validation in signUpWithData, or null before any pass and after
     * clearPendingData. Later sign-up calls merge into it, and resendActivation reads its
     * credential.
     */
    public SignUpBodyData pendingData;

    public SignUpManager(PepperRepository sdkHelper,
                         AppResources resourceManager,
                         CredentialValidator credentialUtils,
                         TenantSettingsRepository configDataManager,
                         DeviceIdProvider deviceIDManager,
                         ProgressDialogHelper uiLoadingManager,
                         PreferenceStore storageHelper
    ) {
        this.sdkHelper = sdkHelper;
        this.resourceManager = resourceManager;
        this.credentialUtils = credentialUtils;
        this.configDataManager = configDataManager;
        this.deviceIDManager = deviceIDManager;
        this.uiLoadingManager = uiLoadingManager;
        this.storageHelper = storageHelper;
    }

    /**
     * Wraps id and token in a one-element credential list for the SDK, with the provider chosen
     * from the shape of id.
     */
    public final List<Credential> buildCredentials(String id, String token) {
        Credential credential = new Credential();
        credential.setId(id);
        credential.setToken(token);
        // Identifiers shaped like an e-mail address use the e-mail provider, anything else the mobile one.
        if (Patterns.EMAIL_ADDRESS.matcher(id).matches()) {
            credential.setProvider("EMAIL");
        } else {
            credential.setProvider("MOBILE");
        }
        return CollectionsKt.listOf(credential);
    }

    public final SignUpBodyData getPendingData() {
        return pendingData;
    }

    /**
     * Returns the pending form's credential after credentialUtils.trimInput; when no form has been
     * stored yet, null is passed to trimInput.
     */
    public final String getCredentialToken() {
        SignUpBodyData currentData = pendingData;
        String credential = currentData != null ? currentData.getCredential() : null;

        return credentialUtils.trimInput(credential);
    }

    /**
     * Asks the SDK to resend the activation code to the stored credential while a cancelable
     * progress dialog is shown. When no pending data exists, or the trimmed credential is null, it
     * returns a failed Completable carrying the localized resend error and never calls the SDK.
     */
    public final Completable resendActivation() {
        String token = getCredentialToken();

        if (token != null) {
            Completable completable = sdkHelper.resendActivationCode(token,
                    ProgressDialogHelper.createCancelableDialog$default(uiLoadingManager,
                            R.string.sign_up_activation_code_pending, false, 2, null));
            Intrinsics.checkNotNullExpressionValue(completable, "sdkHelper.resendActivati…activation_code_pending))");
            return completable;
        } else {
            Completable completable = Completable.error(
                    new IllegalArgumentException(resourceManager.getString(R.string.error_resend_activation)));
            Intrinsics.checkNotNullExpressionValue(completable, "Completable.error(Illega…rror_resend_activation)))");
            return completable;
        }
    }

    /**
     * Starts a sign-up with every field supplied except date of birth. The mask 512 sets bit 9 in
     * signUpWithData$default, which forces dob to null. The primitive flags are boxed, so they are
     * never null and always override any stored values.
     */
    public final Single<UserRegistrationResponse> signUp(String refCode,
                                                         String firstName,
                                                         String lastName,
                                                         String credential,
                                                         String repeatCredential,
                                                         String password,
                                                         String repeatPassword,
                                                         boolean useData,
                                                         boolean receiveMarketing
    ) {
        return signUpWithData$default(this, refCode, firstName, lastName, credential, repeatCredential, password,
                repeatPassword, useData, receiveMarketing, null, 512, null);
    }

    /**
     * Builds the form to submit, validates it when the returned Single is subscribed, stores it as
     * pendingData if it passes, then registers. A null argument means "keep what was entered
     * before": with pending data it falls back to that field through copyWith; without pending
     * data, strings become "" and flags false, while refCode and dob stay null. Validation
     * failures are emitted as the SignUpError itself, so subscribers see FormError or
     * ValidationError before any network call.
     */
    public final Single<UserRegistrationResponse> signUpWithData(String refCode,
                                                                 String firstName,
                                                                 String lastName,
                                                                 String rawCredential,
                                                                 String rawRepeatCredential,
                                                                 String password,
                                                                 String repeatPassword,
                                                                 Boolean useData,
                                                                 Boolean receiveMarketing,
                                                                 String dob
    ) {
        // Both credential entries go through trimInput before merging, so the stored form and the
        // equality check in validate see the same processed strings.
        final String credential = credentialUtils.trimInput(rawCredential);
        final String repeatCredential = credentialUtils.trimInput(rawRepeatCredential);

        // Example: if pending data holds firstName "Ann", a call with firstName null and lastName
        // "Lee" yields Ann Lee. Without pending data the same call yields "" and "Lee", which
        // validate rejects as a FormError because the first name is blank.
        SignUpBodyData current = pendingData != null ?
                pendingData.copyWith(firstName, lastName, credential, repeatCredential, password,
                        repeatPassword, useData, receiveMarketing, refCode, dob) :
                new SignUpBodyData(firstName != null ? firstName : "", lastName != null ? lastName : "",
                        credential != null ? credential : "", repeatCredential != null ? repeatCredential : "",
                        password != null ? password : "", repeatPassword != null ? repeatPassword : "",
                        useData != null ? useData : false, receiveMarketing != null ? receiveMarketing : false,
                        refCode, dob);

        // The merge happens when the method is called, not on subscription, so the Single works on
        // this snapshot even if pendingData changes before it runs.
        SignUpBodyData bodyData = current;

        Single<UserRegistrationResponse> single = Single
                .fromCallable(new Callable<Optional<SignUpError>>() {
                    @Override
                    public Optional<SignUpError> call() {
                        // validate returns null when every check passes; the chain reads an
                        // Optional that is not present as that pass, and a present one as the
                        // error to emit.
                        return Optional.FACTORY.of(validateFor(
                                SignUpManager.this,
                                bodyData.getFirstName(),
                                bodyData.getLastName(),
                                bodyData.getCredential(),
                                bodyData.getRepeatCredential(),
                                bodyData.getPassword(),
                                bodyData.getRepeatPassword()
                        ));
                    }
                })
                .doOnSuccess(new Consumer<Optional<SignUpError>>() {
                    @Override
                    public void accept(Optional<SignUpError> result) {
                        // pendingData is replaced only after a pass and before registration runs,
                        // so a failed or pending registration still leaves the form available to
                        // resendActivation and to later calls.
                        if (!result.isPresent()) {
                            assignPendingData(SignUpManager.this, bodyData);
                        }
                    }
                })
                .flatMap(new Function<Optional<SignUpError>, SingleSource<? extends UserRegistrationResponse>>() {
                    @Override
                    public SingleSource<? extends UserRegistrationResponse> apply(Optional<SignUpError> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        Single<UserRegistrationResponse> result;
                        // A validation failure ends the chain here as an error, so
                        // registerWithDevice never runs. The repeat fields are not forwarded
                        // below, since only validate uses them.
                        if (it.isPresent()) {
                            result = Single.error(it.getValue());
                            Intrinsics.checkNotNullExpressionValue(result, "Single.error(it.get())");
                        } else {
                            result = registerFor(
                                    SignUpManager.this,
                                    bodyData.getFirstName(),
                                    bodyData.getLastName(),
                                    bodyData.getCredential(),
                                    bodyData.getPassword(),
                                    bodyData.getUseData(),
                                    bodyData.getReceiveMarketing(),
                                    bodyData.getRefCode(),
                                    bodyData.getDob());
                        }
                        return result;
                    }
                });

        Intrinsics.checkNotNullExpressionValue(single, "Single.fromCallable {\n  …stData.dob)\n            }");
        return single;
    }

    /**
     * Registers the user with the SDK. When the tenant requires an age and dob is null, it returns
     * a DOBRequired error at once, which skips the device id lookup, the SDK call and all
     * analytics. Otherwise the device id Single is flatMapped into the SDK call, which receives
     * the credential list from buildCredentials, the device id value, dob and a progress dialog.
     */
    public final Single<UserRegistrationResponse> registerWithDevice(String firstName,
                                                                     String lastName,
                                                                     String credential,
                                                                     String password,
                                                                     boolean useData,
                                                                     boolean receiveMarketing,
                                                                     final String refCode,
                                                                     final String dob) {

        if (configDataManager.isAgeRequestEnabled() && dob == null) {
            Single<UserRegistrationResponse> single = Single.error(new SignUpError.DOBRequired());
            Intrinsics.checkNotNullExpressionValue(single, "Single.error(SignUpError.DOBRequired())");
            return single;
        }


        // The hooks below run in chain order. The start event fires on subscribe. On success the
        // analytics event fires before the referral code is saved. On error the analytics event
        // fires before PendingAccountMapper, so analytics record the raw SDK message rather than
        // the remapped error.
        Single<UserRegistrationResponse> single = deviceIDManager.getDeviceId()
                .flatMap(new Function<Optional<String>, SingleSource<? extends UserRegistrationResponse>>() {
                    @Override
                    public SingleSource<? extends UserRegistrationResponse> apply(Optional<String> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        Single<UserRegistrationResponse> result = sdkHelper.registerUser(
                                buildCredentialsFor(
                                        SignUpManager.this,
                                        credential,
                                        password
                                ),
                                firstName,
                                lastName,
                                useData,
                                receiveMarketing,
                                it.getValue(),
                                dob,
                                ProgressDialogHelper.prepareDialog$default(uiLoadingManager,
                                        R.string.sign_up_registering_pending, 0, false, null, 14, null
                                )
                        );
                        return result;
                    }
                })
                .doOnSubscribe(new SignUpStartTracker<Disposable>(useData, receiveMarketing))
                .doOnSuccess(new SignUpSuccessTracker<UserRegistrationResponse>(useData, receiveMarketing))
                .doOnError(new SignUpErrorTracker<Throwable>(useData, receiveMarketing))
                .doOnSuccess(new Consumer<UserRegistrationResponse>() {
                    @Override
                    public void accept(UserRegistrationResponse response) {
                        // The referral code given to this call, possibly null, is saved only after
                        // the SDK reports success; a failed attempt leaves the store untouched.
                        SignUpManager.getStorageHelper(SignUpManager.this).setRefCode(refCode);
                    }
                })
                .onErrorResumeNext(new PendingAccountMapper<Throwable, SingleSource<? extends UserRegistrationResponse>>(credential));
        Intrinsics.checkNotNullExpressionValue(single, "deviceIDManager.getDevic…ror(it)\n                }");
        return single;
    }

    /**
     * Null is rejected before credentialUtils is consulted; any other value is judged by
     * credentialUtils.isValid alone.
     */
    public final boolean isEmailFormatValid(String email) {
        return (email != null && credentialUtils.isValid(email));
    }

    /**
     * Returns the first problem found, or null when the form is acceptable. Presence and matching
     * checks run first and collapse into a generic FormError: both names non-blank, the credential
     * valid and equal to its repeat, and the password non-empty per credentialUtils and equal to
     * its repeat. Only after those pass is the credential's validity tested on its own, which
     * yields a ValidationError with a specific message.
     */
    public final SignUpError validate(String firstName,
                                      String lastName,
                                      String credential,
                                      String repeatCredential,
                                      String password,
                                      String repeatPassword){
        SignUpError error = null;
        if (
                !isNameValid(firstName, lastName)
                        || !isEmailConfirmed(credential, repeatCredential)
                        || !isPhoneConfirmed(password, repeatPassword)
        ) {
            error = new SignUpError.FormError();
        } else if (!credentialUtils.isValid(credential)) {
            // The message follows credentialUtils' mode flags rather than the credential's shape.
            // Email mode gives the invalid-email text, phone mode the invalid-phone text, and
            // neither gives the combined text.
            if(credentialUtils.isEmail()) {
                String string = resourceManager.getString(R.string.error_invalid_email);
                Intrinsics.checkNotNullExpressionValue(string, "resourceManager.getStrin…ring.error_invalid_email)");
                error = new SignUpError.ValidationError(string);
            } else if (credentialUtils.isPhone()) {
                String string = resourceManager.getString(R.string.error_invalid_phone);
                Intrinsics.checkNotNullExpressionValue(string, "resourceManager.getStrin…ring.error_invalid_phone)");
                error = new SignUpError.ValidationError(string);
            } else {
                String string = resourceManager.getString(R.string.error_invalid_phone_email);
                Intrinsics.checkNotNullExpressionValue(string, "resourceManager.getStrin…rror_invalid_phone_email)");
                error = new SignUpError.ValidationError(string);
            }
        }
        return error;
    }

    /**
     * Null, "" and whitespace-only strings all return false, so "  " fails just like null.
     */
    public final boolean isNotBlank(String value) {
        return (value != null && !StringsKt.isBlank(value));
    }

    /**
     * Both names must contain a non-whitespace character; for example ("Ann", " ") fails.
     */
    public final boolean isNameValid(String firstName, String lastName) {
        boolean isFirstNameValid = isNotBlank(firstName);
        boolean isLastNameValid = isNotEmpty(lastName);
        return isFirstNameValid && isLastNameValid;
    }

    /**
     * Same test as isNotBlank: null, "" and whitespace-only strings all return false.
     */
    public final boolean isNotEmpty(String value) {
        return (value != null && !StringsKt.isBlank(value));
    }

    /**
     * Delegates to credentialUtils.isNotEmpty; validate applies it to the password.
     */
    public final boolean isPhoneValid(String phone) {
        return credentialUtils.isNotEmpty(phone);
    }

    /**
     * Requires a valid credential and an exact, case-sensitive match with its repeat. Two nulls
     * count as equal but still fail the format check, so the result is false.
     */
    public final boolean isEmailConfirmed(String credential, String confirmCredential) {
        boolean isEmailValid = isEmailFormatValid(credential);
        boolean hasEmailConfirmed = Intrinsics.areEqual(credential, confirmCredential);
        return isEmailValid && hasEmailConfirmed;
    }

    /**
     * Same pattern as isEmailConfirmed, with credentialUtils' non-empty rule in place of the
     * format check; validate passes the password pair here.
     */
    public final boolean isPhoneConfirmed(String code, String confirmCode) {
        boolean isCodeValid = isPhoneValid(code);
        boolean hasCodeConfirmed = Intrinsics.areEqual(code, confirmCode);
        return isCodeValid && hasCodeConfirmed;
    }

    /**
     * Replaces the remembered form directly, without validation.
     */
    public final void setPendingData(SignUpBodyData data) {
        pendingData = data;
    }

    /**
     * After this, signUpWithData starts from empty defaults, and resendActivation fails without
     * calling the SDK.
     */
    public final void clearPendingData(){
        pendingData = null;
    }

    /**
     * Base of every sign-up failure. Being an unchecked exception, it can travel through
     * Single.error, and handlers can tell the cases apart by subclass.
     */
    public abstract static class SignUpError extends RuntimeException {

        public SignUpError() {
        }

        public SignUpError(String message) {
            super(message);
        }

        /**
         * Signals that the backend reported the account as pending; it carries the credential used
         * in the failed registration, which must not be null.
         */
        public static final class PendingAccount extends SignUpError {
            public final String credential;

            public PendingAccount(String credential) {
                Intrinsics.checkNotNullParameter(credential, "credential");
                this.credential = credential;
            }

            public final String getCredential() {
                return credential;
            }
        }

        /**
         * Carries a localized, user-facing message taken from the string resources.
         */
        public static final class ValidationError extends SignUpError {

            public ValidationError(String message) {
                super(message);
                Intrinsics.checkNotNullParameter(message, "message");
            }
        }

        /**
         * Raised by registerWithDevice when the tenant asks for an age and no date of birth was
         * given.
         */
        public static final class DOBRequired extends SignUpError{}

        /**
         * Raised by validate when a required field is blank or a confirmation pair differs; it has
         * no message.
         */
        public static final class FormError extends SignUpError {}
    }

    /**
     * Immutable snapshot of the sign-up form that can be written to a Parcel. The six form strings
     * must be non-null, while refCode and dob may be null; equals, hashCode and toString all cover
     * the ten fields.
     */
    public static final class SignUpBodyData implements Parcelable {

        public final String firstName;
        public final String lastName;
        public final String credential;
        public final String repeatCredential;
        public final String password;
        public final String repeatPassword;
        public final boolean useData;
        public final boolean receiveMarketing;
        public final String refCode;
        public final String dob;

        public SignUpBodyData(String firstName,
                              String lastName,
                              String credential,
                              String repeatCredential,
                              String password,
                              String repeatPassword,
                              boolean useData,
                              boolean receiveMarketing,
                              String refCode,
                              String dob) {
            Intrinsics.checkNotNullParameter(firstName, "firstName");
            Intrinsics.checkNotNullParameter(lastName, "lastName");
            Intrinsics.checkNotNullParameter(credential, "credential");
            Intrinsics.checkNotNullParameter(repeatCredential, "repeatCredential");
            Intrinsics.checkNotNullParameter(password, "password");
            Intrinsics.checkNotNullParameter(repeatPassword, "repeatPassword");
            this.firstName = firstName;
            this.lastName = lastName;
            this.credential = credential;
            this.repeatCredential = repeatCredential;
            this.password = password;
            this.repeatPassword = repeatPassword;
            this.useData = useData;
            this.receiveMarketing = receiveMarketing;
            this.refCode = refCode;
            this.dob = dob;
        }

        public final String getFirstName() {
            return firstName;
        }

        public final String getLastName() {
            return lastName;
        }

        public final String getCredential() {
            return credential;
        }

        public final String getRepeatCredential() {
            return repeatCredential;
        }

        public final String getPassword() {
            return password;
        }

        public final String getRepeatPassword() {
            return repeatPassword;
        }

        public final boolean getUseData() {
            return useData;
        }

        public final boolean getReceiveMarketing() {
            return receiveMarketing;
        }

        public final String getRefCode() {
            return refCode;
        }

        public final String getDob() {
            return dob;
        }

        /**
         * Returns a new instance in which each non-null argument replaces its field and each null
         * keeps the current value, so callers can change only a few fields. For example
         * copyWith(null, "Lee", null, ...) changes only lastName. A null can never clear refCode
         * or dob once they are set.
         */
        public final SignUpBodyData copyWith(String firstName,
                                             String lastName,
                                             String credential,
                                             String repeatCredential,
                                             String password,
                                             String repeatPassword,
                                             Boolean useData,
                                             Boolean receiveMarketing,
                                             String refCode,
                                             String dob) {
            return new SignUpBodyData(firstName != null
                    ? firstName
                    : this.firstName, lastName != null
                    ? lastName
                    : this.lastName, credential != null
                    ? credential
                    : this.credential, repeatCredential != null
                    ? repeatCredential
                    : this.repeatCredential, password != null
                    ? password
                    : this.password, repeatPassword != null
                    ? repeatPassword
                    : this.repeatPassword, useData != null
                    ? useData
                    : this.useData, receiveMarketing != null
                    ? receiveMarketing
                    : this.receiveMarketing, refCode != null
                    ? refCode
                    : this.refCode, dob != null
                    ? dob
                    : this.dob);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here must match createFromParcel exactly: six strings, then the two
         * flags as ints 1 or 0, then refCode and dob. Adding or reordering a field means changing
         * both methods.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flag) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeString(this.firstName);
            parcel.writeString(this.lastName);
            parcel.writeString(this.credential);
            parcel.writeString(this.repeatCredential);
            parcel.writeString(this.password);
            parcel.writeString(this.repeatPassword);
            parcel.writeInt(this.useData ? 1 : 0);
            parcel.writeInt(this.receiveMarketing ? 1 : 0);
            parcel.writeString(this.refCode);
            parcel.writeString(this.dob);
        }

        @Override
        public boolean equals(Object other) {
            // The identity check short-circuits to true; otherwise every field must match, with
            // the flags compared as primitives.
            if (this != other) {
                if (other instanceof SignUpBodyData) {
                    SignUpBodyData that = (SignUpBodyData) other;
                    if (Intrinsics.areEqual(this.firstName, that.firstName)
                            && Intrinsics.areEqual(this.lastName, that.lastName)
                            && Intrinsics.areEqual(this.credential, that.credential)
                            && Intrinsics.areEqual(this.repeatCredential, that.repeatCredential)
                            && Intrinsics.areEqual(this.password, that.password)
                            && Intrinsics.areEqual(this.repeatPassword, that.repeatPassword)
                            && this.useData == that.useData
                            && this.receiveMarketing == that.receiveMarketing
                            && Intrinsics.areEqual(this.refCode, that.refCode)
                            && Intrinsics.areEqual(this.dob, that.dob)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String value = this.firstName;
            int hash = (value != null ? value.hashCode() : 0) * 31;
            value = this.lastName;
            hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
            value = this.credential;
            hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
            value = this.repeatCredential;
            hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
            value = this.password;
            hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
            value = this.repeatPassword;
            hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
            int useDataHash = this.useData ? 1 : 0;
            int marketingHash = this.receiveMarketing ? 1 : 0;
            int result = ((hash + useDataHash) * 31) + marketingHash;
            value = this.refCode;
            result = (result * 31) + (value != null ? value.hashCode() : 0);
            value = this.dob;
            result = (result * 31) + (value != null ? value.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "SignUpBodyData(firstName=" + this.firstName + ", "
                    + "lastName=" + this.lastName + ", "
                    + "credential=" + this.credential + ", "
                    + "repeatCredential=" + this.repeatCredential + ", "
                    + "password=" + this.password + ", "
                    + "repeatPassword=" + this.repeatPassword + ", "
                    + "useData=" + this.useData + ", "
                    + "receiveMarketing=" + this.receiveMarketing + ", "
                    + "refCode=" + this.refCode + ", "
                    + "dob=" + this.dob + ")";
        }

        /**
         * Rebuilds a SignUpBodyData by reading values in the order writeToParcel wrote them; any
         * non-zero int is read back as true.
         */
        public static final class SignUpBodyDataCreator implements Parcelable.Creator {

            @Override
            public Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                SignUpBodyData data = new SignUpBodyData(in.readString(),
                        in.readString(), in.readString(),
                        in.readString(), in.readString(),
                        in.readString(), in.readInt() != 0,
                        in.readInt() != 0, in.readString(),
                        in.readString());
                return data;
            }

            @Override
            public Object[] newArray(int size) {
                return new SignUpBodyData[size];
            }
        }

        static {
            SignUpBodyData.SignUpBodyDataCreator creator = new SignUpBodyData.SignUpBodyDataCreator();
            CREATOR = creator;
        }

        /**
         * Android looks up this public static CREATOR field to unparcel the class; the static
         * initializer above fills it.
         */
        public static final Parcelable.Creator CREATOR;

    }

    /**
     * These static helpers forward to instance members; the anonymous callbacks in signUpWithData
     * and registerWithDevice call several of them.
     */
    public static final List<Credential> buildCredentialsFor(SignUpManager manager, String id, String token) {
        return manager.buildCredentials(id, token);
    }

    public static final PepperRepository getSdkHelper(SignUpManager manager) {
        return manager.sdkHelper;
    }

    public static final PreferenceStore getStorageHelper(SignUpManager manager) {
        return manager.storageHelper;
    }

    public static final ProgressDialogHelper getUiLoadingManager(SignUpManager manager) {
        return manager.uiLoadingManager;
    }

    public static final void assignPendingData(SignUpManager manager, SignUpBodyData data) {
        manager.setPendingData(data);
    }

    public static final Single registerFor(SignUpManager manager,
                                           String firstName,
                                           String lastName,
                                           String credential,
                                           String password,
                                           boolean useData,
                                           boolean receiveMarketing,
                                           String refCode,
                                           String dob) {
        return manager.registerWithDevice(firstName, lastName, credential, password, useData, receiveMarketing, refCode, dob);
    }

    public static final SignUpError validateFor(SignUpManager manager, String firstName, String lastName, String credential,
                                                String repeatCredential, String password, String repeatPassword) {
        return manager.validate(firstName, lastName, credential, repeatCredential, password, repeatPassword);
    }

    /**
     * Applies defaults before calling signUpWithData. Each set bit of defaultsMask nulls one
     * argument, in parameter order from bit 0 (1) for refCode to bit 9 (512) for dob. For example,
     * a mask of 3 nulls refCode and firstName, which signUpWithData then fills from pending data
     * or from empty defaults.
     */
    public static Single signUpWithData$default(SignUpManager manager, String refCode, String firstName, String lastName,
                                            String credential, String repeatCredential, String password,
                                            String repeatPassword, Boolean useData, Boolean receiveMarketing,
                                            String dob, int defaultsMask, Object marker) {
        if ((defaultsMask & 1) != 0) {
            refCode = null;
        }

        if ((defaultsMask & 2) != 0) {
            firstName = null;
        }

        if ((defaultsMask & 4) != 0) {
            lastName = null;
        }

        if ((defaultsMask & 8) != 0) {
            credential = null;
        }

        if ((defaultsMask & 16) != 0) {
            repeatCredential = null;
        }

        if ((defaultsMask & 32) != 0) {
            password = null;
        }

        if ((defaultsMask & 64) != 0) {
            repeatPassword = null;
        }

        if ((defaultsMask & 128) != 0) {
            useData = null;
        }

        if ((defaultsMask & 256) != 0) {
            receiveMarketing = null;
        }

        if ((defaultsMask & 512) != 0) {
            dob = null;
        }

        return manager.signUpWithData(refCode, firstName, lastName, credential, repeatCredential, password,
                repeatPassword, useData, receiveMarketing, dob);
    }
}
