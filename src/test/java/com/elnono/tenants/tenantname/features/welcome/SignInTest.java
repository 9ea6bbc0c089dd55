/*
 * Drives the app's sign-in and account flows end to end under Robolectric. Each test starts a
 * BackendStandIn, launches the app through AppStart, taps real views, and then checks two things:
 * which fragment AppStart.screen lists, and which request lines the backend logged. After any tap
 * that may change screens, a test takes its Activity back from settle, which runs the main looper
 * in slices and follows every activity the app starts. Codes a user would get by mail or SMS are
 * read from the backend log by code(), and register and post create users over plain HTTP beside
 * the app. The backend field links each test to stopBackend, and Facebook sign-in is completed by
 * hand through reflection plus a URL stream handler that reroutes Graph calls.
 */
package com.elnono.tenants.tenantname.features.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.elnono.tenants.tenantname.ui.dialogs.FacebookGdprDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.dorvono.peppersdk.model.users.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import account.activation.AddSecondaryCredentialFragment;
import account.sections.AccountFragment;
import app.auth.presenter.LoginFragment;
import app.cache.PreferenceStore;
import app.cache2.ServiceProvider;
import app.gdpr.presentation.GdprEnrollmentFragment;
import app.location.details.presenter.MainFragment;
import app.login.reset.ResetFragment;
import app.net.TextHolder;
import app.onboarding.facebook.OnboardingFragment;
import app.pepper.api.PepperApi;
import app.resetpassword.ui.ResetPasswordFragment;
import app.signup.activation.ActivationFragment;
import app.signup.dob.EnterDobFragment;
import app.signup2.SignUpFragment;
import f.k.a.a.g.c.userdetails.UserDetailsFragment;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * Sign-in and accounts: each job from the start (BootActivity) against the backend
 * stand-in, through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Each test assigns this before launching the app; if a test fails before that, it is still
     * null and stopBackend skips only the stop call.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        // The Facebook SDK keeps the signed-in token in memory for the process, which ends here.
        if (FacebookSdk.isInitialized()) {
            // Guarded by isInitialized, so the token is only reset in runs where the SDK was set
            // up.
            AccessToken.setCurrentAccessToken(null);
        }
        // Runs last, after the backend is stopped and the Facebook token cleared.
        AppStart.endProcess();
    }

    /**
     * Welcome starts on OnboardingFragment; sign-in pushes LoginFragment, and back returns to the
     * welcome view so the sign-up button can be reached from the same start.
     */
    @Test
    public void welcomeOpensLogInAndSignUp() throws Exception {
        backend = AppStart.backendOnFreePort();
        Activity welcome = AppStart.launch(3000, 30000);
        assertShows(welcome, OnboardingFragment.class);
        welcome.findViewById(R.id.signIn).performClick();
        assertShows(settle(welcome, 500), LoginFragment.class);
        welcome.onBackPressed();
        // No new activity is expected here, so settle returns the same welcome activity and the
        // button is looked up on it.
        settle(welcome, 500).findViewById(R.id.signUp).performClick();
        assertShows(settle(welcome, 500), SignUpFragment.class);
    }

    /**
     * Sign-up by email: the form stays incomplete until every field and the use-data consent are
     * given; a wrong activation code shows the backend's error; signing up again with the pending
     * address offers to resend the code; the new code lands on Main.
     */
    @Test
    public void signUpByEmailActivatesWithResentCode() throws Exception {
        backend = AppStart.backendOnFreePort();
        Activity activity = AppStart.launch(3000, 30000);
        activity.findViewById(R.id.signUp).performClick();
        settle(activity, 500);
        fillSignUp(activity, "grace@example.com");
        // Every text field is filled but the data-use switch is still off, so the switch alone
        // keeps submit disabled.
        assertFalse(activity.findViewById(R.id.submitBtn).isEnabled());
        ((CompoundButton) activity.findViewById(R.id.swGdprData)).setChecked(true);
        // Gives the main looper time to run whatever the switch change posts before the button
        // state is read.
        settle(activity, 300);
        assertTrue(activity.findViewById(R.id.submitBtn).isEnabled());
        activity.findViewById(R.id.submitBtn).performClick();
        assertShows(settle(activity, 2000), ActivationFragment.class);

        // This code differs from the one the backend sent, so the backend answers INVALID_CODE and
        // the dialog shows its message and code together, as asserted next.
        submitCode(activity, "000000");
        // The first dialogTexts call only builds the failure message, so a mismatch prints every
        // dialog text.
        assertTrue(dialogTexts(activity).toString(), dialogTexts(activity).contains("The activation code is wrong\n\nCode: INVALID_CODE"));

        // Back returns to the sign-up form; the same address is now already pending activation on
        // the backend.
        activity.onBackPressed();
        settle(activity, 500);
        fillSignUp(activity, "grace@example.com");
        ((CompoundButton) activity.findViewById(R.id.swGdprData)).setChecked(true);
        activity.findViewById(R.id.submitBtn).performClick();
        settle(activity, 2000);
        // Pressing the first button of the dialog that offers to resend is what produces the POST
        // /api/users/activate -> 204 checked below.
        clickDialogButton(activity);
        assertShows(settle(activity, 2000), ActivationFragment.class);
        assertTrue(backend.log().contains("POST /api/users/activate -> 204"));
        String resentCode = code("activation code for grace@example.com: ");

        // submitCode returns whatever activity settle ended on; a good code starts MainActivity.
        Activity main = submitCode(activity, resentCode);
        assertEquals(MainActivity.class, main.getClass());
        assertShows(main, MainFragment.class);
    }

    /**
     * Sign-up by phone where the tenant asks for the age: the date-of-birth step refuses a date
     * under the tenant's minimum age and sends an older one with the registration.
     */
    @Test
    public void signUpByPhoneAsksDateOfBirthAndRefusesUnderMinimumAge() throws Exception {
        // Turns on the tenant's age request and leaves Facebook sign-in off.
        backend = backendWithSettings(true, false);
        Activity activity = AppStart.launch(3000, 30000);
        activity.findViewById(R.id.signUp).performClick();
        settle(activity, 500);
        fillSignUp(activity, "07400123456");
        ((CompoundButton) activity.findViewById(R.id.swGdprData)).setChecked(true);
        activity.findViewById(R.id.submitBtn).performClick();
        // With ageRequestEnabled set, submit opens EnterDobFragment before activation.
        assertShows(settle(activity, 2000), EnterDobFragment.class);

        DatePicker datePicker = activity.findViewById(R.id.datePicker);
        // Dates are built from the current year, so 1 January of year - 15 gives an age of 15 and
        // year - 30 gives 30 on any day the test runs; month 0 is January.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        datePicker.updateDate(year - 15, 0, 1);
        assertFalse(activity.findViewById(R.id.submit).isEnabled());
        // A click while disabled must not navigate, so the date step is still shown afterwards.
        activity.findViewById(R.id.submit).performClick();
        assertShows(settle(activity, 1000), EnterDobFragment.class);

        datePicker.updateDate(year - 30, 0, 1);
        assertTrue(activity.findViewById(R.id.submit).isEnabled());
        activity.findViewById(R.id.submit).performClick();
        assertShows(settle(activity, 2000), ActivationFragment.class);
        // A code logged for the phone number shows the registration with the older date reached
        // the backend.
        assertNotNull(code("activation code for 07400123456: "));
    }

    /**
     * A signed-in user who has not agreed to share data is asked on Main; submit waits for the
     * use-data switch, and the consent reaches the backend.
     */
    @Test
    public void mainAsksConsentOfUserWhoHasNotAgreed() throws Exception {
        backend = AppStart.backendOnFreePort();
        // The user is registered without consent, and storeSession writes the returned session
        // into the app's preferences, so the app starts signed in without the log-in screens.
        storeSession(register("ada@example.com", "secret-pass1", false));
        Activity main = AppStart.launch(3000, 30000);
        settle(main, 1000);
        assertShows(main, GdprEnrollmentFragment.class);
        assertFalse(main.findViewById(R.id.submit).isEnabled());
        // The consent screen enables submit straight from the tap, with no settle in between.
        main.findViewById(R.id.gdpr_use_data).performClick();
        assertTrue(main.findViewById(R.id.submit).isEnabled());
        main.findViewById(R.id.submit).performClick();
        settle(main, 2000);
        // The PUT on the user's record is how the consent is seen to reach the backend.
        assertTrue(backend.log().contains("PUT /api/users/1001 -> 200"));
        // AppStart.screen lists entries in the form "fragment <class name>", the same form
        // assertShows looks for.
        assertFalse(AppStart.screen(main).contains("fragment " + GdprEnrollmentFragment.class.getName()));
    }

    /** Log-in: empty fields are refused, a wrong password shows the error, the right one lands on Main. */
    @Test
    public void logInWithPassword() throws Exception {
        backend = AppStart.backendOnFreePort();
        // Registered with consent given, so Main does not stop on the consent screen after log-in.
        register("ada@example.com", "secret-pass1", true);
        Activity activity = AppStart.launch(3000, 30000);
        activity.findViewById(R.id.signIn).performClick();
        settle(activity, 500);
        // Pressed with both fields empty.
        activity.findViewById(R.id.loginButton).performClick();
        assertTrue(dialogTexts(settle(activity, 300)).contains(activity.getString(R.string.dialog_form_incomplete_title)));
        // The empty form is refused before any request is sent, and this also shows that the later
        // 401 comes only from the wrong password.
        assertFalse(backend.log().contains("GET /api/users/login -> 401"));
        // Closed so the next dialogTexts call sees only the invalid-credentials dialog.
        dismissDialogs(activity);

        logIn(activity, "ada@example.com", "wrong-pass1");
        assertTrue(dialogTexts(activity).contains(activity.getString(R.string.error_login_invalid_credentials)));
        assertTrue(backend.log().contains("GET /api/users/login -> 401"));

        Activity main = logIn(activity, "ada@example.com", "secret-pass1");
        assertEquals(MainActivity.class, main.getClass());
        assertShows(main, MainFragment.class);
        // authToken reads the token held by the API client, which is set only after a successful
        // log-in.
        assertNotNull(authToken());
    }

    /** Forgot password: the reset code goes to the address; a wrong code is refused; the right code with a new password signs in. */
    @Test
    public void resetPasswordWithCodeThenSignIn() throws Exception {
        backend = AppStart.backendOnFreePort();
        register("ada@example.com", "secret-pass1", true);
        Activity activity = AppStart.launch(3000, 30000);
        activity.findViewById(R.id.signIn).performClick();
        settle(activity, 500).findViewById(R.id.forgotPassword).performClick();
        assertShows(settle(activity, 500), ResetFragment.class);
        ((EditText) activity.findViewById(R.id.credential)).setText("ada@example.com");
        activity.findViewById(R.id.submit).performClick();
        assertShows(settle(activity, 2000), ResetPasswordFragment.class);

        ((EditText) activity.findViewById(R.id.confirmationCode)).setText("000000");
        ((EditText) activity.findViewById(R.id.password)).setText("new-pass2");
        activity.findViewById(R.id.btn_confirm).performClick();
        settle(activity, 2000);
        // A wrong reset code is answered with 400, and the app stays on ResetPasswordFragment.
        assertTrue(backend.log().contains("POST /api/users/reset -> 400"));
        assertShows(activity, ResetPasswordFragment.class);
        dismissDialogs(activity);

        ((EditText) activity.findViewById(R.id.confirmationCode)).setText(code("password reset code for ada@example.com: "));
        ((EditText) activity.findViewById(R.id.password)).setText("new-pass2");
        activity.findViewById(R.id.btn_confirm).performClick();
        // The longer settle leaves time for the reset and the sign-in that follows it to start
        // MainActivity.
        Activity main = settle(activity, 4000);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(backend.log().contains("POST /api/users/reset -> 200"));
    }

    /** A second address from the profile: a wrong code is refused, the sent code verifies it. */
    @Test
    public void addAndVerifySecondaryCredential() throws Exception {
        backend = AppStart.backendOnFreePort();
        // AppStart.signIn prepares a signed-in user, so openAccount launches straight to Main.
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = openAccount();
        RecyclerView sections = main.findViewById(R.id.accountSectionsRv);
        // Waits until the sections list has bound its rows before searching them.
        assertNotNull(AppStart.waitForText(sections, "Your details", 15000));
        // Clicks the row whose view tree contains "Your details"; texts searches the whole row,
        // not just its root view.
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (texts(sections.getChildAt(i)).contains("Your details")) {
                sections.getChildAt(i).performClick();
            }
        }
        assertShows(settle(main, 1000), UserDetailsFragment.class);
        main.findViewById(R.id.addSecondaryCredentialBtn).performClick();
        View sheet = sheet(settle(main, 1000));
        ((EditText) sheet.findViewById(R.id.step1Input)).setText("ada.work@example.com");
        // The resend countdown's clock, moved on by the test.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        sheet.findViewById(R.id.step1Confirmation).performClick();
        settle(main, 2000);
        assertTrue(backend.log().contains("POST /api/credentials -> 200"));

        ((EditText) sheet.findViewById(R.id.step2Input)).setText("000000");
        sheet.findViewById(R.id.step2Confirmation).performClick();
        settle(main, 2000);
        // A wrong code is refused with 400 on the credential's verification endpoint.
        assertTrue(backend.log().contains("POST /api/credentials/1003/verification -> 400"));
        dismissDialogs(main);

        // After the countdown, resend posts the address again: a new code is sent.
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        settle(main, 300);
        sheet.findViewById(R.id.step2Resend).performClick();
        settle(main, 2000);
        // Restored after the last click that needs the test clock, so later code gets the default
        // computation scheduler again.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // Exactly two sends count here: the first confirmation and the resend. The log itself is
        // printed if the count differs.
        assertEquals(backend.log().toString(), 2, backend.log().stream().filter(line -> line.equals("POST /api/credentials -> 200")).count());

        ((EditText) sheet.findViewById(R.id.step2Input)).setText(code("verification code for ada.work@example.com: "));
        sheet.findViewById(R.id.step2Confirmation).performClick();
        settle(main, 2000);
        assertTrue(backend.log().contains("POST /api/credentials/1003/verification -> 204"));
        assertTrue(dialogTexts(main).toString(), dialogTexts(main).contains(main.getString(R.string.dialog_add_credential_success_title)));
    }

    /**
     * Facebook sign-in: its login screen can't be reached here, so the test answers for it with a
     * token, as that screen does; the app asks Facebook's Graph for the profile (the stand-in's
     * graph service), refuses an unknown token with the Facebook error, and with a good one signs
     * in on the backend with AuthProvider FACEBOOK, registering the Facebook user first.
     */
    @Test
    public void facebookSignInRegistersThenLogsIn() throws Exception {
        // Facebook sign-in on, age request off.
        backend = backendWithSettings(false, true);
        // Must run before launch, so the SDK's Graph requests are already routed when the login
        // completes.
        routeFacebookGraph();
        Activity welcome = AppStart.launch(3000, 30000);
        // The graph service does not know this token, so the app shows the Facebook error.
        answerFacebookLogin(welcome, startFacebookLogin(welcome), "fb-token-unknown");
        assertTrue(dialogTexts(settle(welcome, 1500)).contains(welcome.getString(R.string.facebook_error_title)));
        // The unknown token is stopped at the Graph step; no log-in request reaches the backend.
        assertTrue(backend.log().stream().noneMatch(line -> line.startsWith("GET /api/users/login")));
        dismissDialogs(welcome);

        answerFacebookLogin(welcome, startFacebookLogin(welcome), "fb-token-ada");
        Activity main = settle(welcome, 4000);
        assertEquals(MainActivity.class, main.getClass());
        // Order check: the first log-in fails with 401 because the Facebook user is new, then POST
        // /api/users registers it, and a later log-in succeeds. indexOf finds the first 401, and
        // both later lines must come after it.
        int login = backend.log().indexOf("GET /api/users/login -> 401");
        assertTrue(backend.log().toString(), login >= 0 && backend.log().indexOf("POST /api/users -> 200") > login
                && backend.log().lastIndexOf("GET /api/users/login -> 200") > login);
        // The app records in its preferences that the session came from Facebook.
        assertTrue(((TenantApplication) main.getApplication()).storageHelper.isFacebookUser());
    }

    /** Log-out from the account screen: the backend is told, the token cleared, Welcome shown. */
    @Test
    public void logOutReturnsToWelcome() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = openAccount();
        // On a signed-in account this button starts log-out; the dialog's first button confirms
        // it.
        main.findViewById(R.id.accountSignInBt).performClick();
        settle(main, 500);
        clickDialogButton(main);
        // A long settle, because log-out must finish and WelcomeActivity must be started and set
        // up.
        Activity welcome = settle(main, 8000);
        assertTrue(backend.log().contains("GET /api/users/1001/logout -> 204"));
        assertNull(authToken());
        assertFalse(((TenantApplication) welcome.getApplication()).storageHelper.isLoggedIn());
        assertEquals(WelcomeActivity.class, welcome.getClass());
        assertShows(welcome, OnboardingFragment.class);
    }

    // ---- helpers

    /** Taps Facebook's button and agrees in the consent dialog; returns the login screen's intent. */
    private static Intent startFacebookLogin(Activity welcome) throws Exception {
        welcome.findViewById(R.id.facebookLoginBtn).performClick();
        settle(welcome, 300);
        Dialog consent = null;
        // The consent dialog is a child of a top-level fragment, so each top-level fragment's
        // child manager is searched.
        for (Fragment fragment : ((FragmentActivity) welcome).getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof FacebookGdprDialog) {
                    consent = ((DialogFragment) child).getDialog();
                }
            }
        }
        // Finish stays disabled until the data-use choice is tapped.
        assertFalse(consent.findViewById(R.id.finishButton).isEnabled());
        consent.findViewById(R.id.gdpr_use_data).performClick();
        settle(welcome, 100);
        consent.findViewById(R.id.finishButton).performClick();
        // The looper is idled directly instead of through settle, because settle would take the
        // started-activity intent and build FacebookActivity itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // getNextStartedActivity removes the intent from the queue, and the returned intent is
        // needed to answer it.
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        return login;
    }

    /** Answers the Facebook login screen's request with a token of the stand-in's Facebook user, as that screen does. */
    private static void answerFacebookLogin(Activity welcome, Intent login, String token) throws Exception {
        // The request parcel the SDK put into the intent; createTokenResult is looked up with the
        // request's runtime class, so the result matches it.
        Parcelable request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // createTokenResult is not reachable from here, hence the reflective lookup and
        // setAccessible.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // The token string is what the Graph service is asked about; it carries the SDK's app id,
        // a fixed user id and the public_profile and email permissions.
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "10150001", Arrays.asList("public_profile", "email"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, accessToken));
        // receiveResult delivers the result to welcome's onActivityResult, as if the Facebook
        // activity had finished with RESULT_OK.
        shadowOf(welcome).receiveResult(login, Activity.RESULT_OK, result);
    }

    /**
     * Points the Facebook SDK's Graph calls (https://graph.facebook.com) at the stand-in's graph
     * service, as a setting would; other https calls keep the JDK's own handler.
     */
    private static void routeFacebookGraph() throws Exception {
        // Created before the factory is installed, so it keeps the JDK's https handler. new
        // URL(context, spec) reuses the context's handler when the protocols match, which sends
        // other https hosts through the JDK.
        URL jdkHttps = new URL("https://graph.facebook.com/");
        try {
            // Returning null for every protocol other than https leaves those to the default
            // handlers.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // getFile keeps path and query, so a Graph URL's path and query are appended
                    // after backend.url + "graph" and the connection is wrapped in
                    // GraphConnection.
                    return "graph.facebook.com".equals(url.getHost())
                            ? new GraphConnection(url, (HttpURLConnection) new URL(System.getProperty("backend.url") + "graph" + url.getFile()).openConnection())
                            : new URL(jdkHttps, url.toExternalForm()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // Set by an earlier test in this JVM: it reads backend.url on each call.
        }
    }

    /** The token the API client sends (PepperApi.setToken's). */
    private static String authToken() throws ReflectiveOperationException {
        // Reads the private tokenProvider field off PepperApi.instance.client; after log-out it
        // yields null.
        Field holder = ServiceProvider.class.getDeclaredField("tokenProvider");
        holder.setAccessible(true);
        return ((TextHolder) holder.get(PepperApi.instance.client)).getValue();
    }

    /**
     * Expects a signed-in session, so launch lands on MainActivity; the avatar opens
     * AccountFragment.
     */
    private Activity openAccount() throws Exception {
        Activity main = AppStart.launch(3000, 30000);
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.avatar).performClick();
        assertShows(settle(main, 1000), AccountFragment.class);
        return main;
    }

    /** The stand-in seeded with the tenant's age request and Facebook sign-in switched as given. */
    private static BackendStandIn backendWithSettings(boolean ageRequest, boolean facebook) throws Exception {
        // The seed file is read relative to the working directory. Only the two settings change;
        // the rest of the seed is kept.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server-data.json"))).getAsJsonObject();
        JsonObject settings = data.getAsJsonObject("settings");
        settings.getAsJsonObject("app").addProperty("ageRequestEnabled", ageRequest);
        settings.addProperty("facebookAuthEnabled", facebook);
        // Written to a temp file that is deleted when the JVM exits, so the shared seed file is
        // left untouched.
        Path file = Files.createTempFile("server-data", ".json");
        Files.writeString(file, data.toString());
        file.toFile().deleteOnExit();
        BackendStandIn backend = new BackendStandIn(file);
        // start(0) is given port 0, and the started backend is handed to AppStart.pointAt before
        // it is returned.
        AppStart.pointAt(backend.start(0));
        return backend;
    }

    /**
     * Fills each field and its repeat with the same value; it never touches the data-use switch,
     * so callers set that themselves.
     */
    private static void fillSignUp(Activity activity, String credential) {
        ((EditText) activity.findViewById(R.id.firstName)).setText("Grace");
        ((EditText) activity.findViewById(R.id.lastName)).setText("Hopper");
        ((EditText) activity.findViewById(R.id.credential)).setText(credential);
        ((EditText) activity.findViewById(R.id.repeatCredential)).setText(credential);
        ((EditText) activity.findViewById(R.id.password)).setText("cobol-pass1");
        ((EditText) activity.findViewById(R.id.repeatPassword)).setText("cobol-pass1");
    }

    /**
     * Settles for 2000 ms and returns the activity it ends on, which is MainActivity when the code
     * is accepted.
     */
    private static Activity submitCode(Activity activity, String code) throws Exception {
        ((EditText) activity.findViewById(R.id.activationCode)).setText(code);
        activity.findViewById(R.id.btnSubmit).performClick();
        return settle(activity, 2000);
    }

    /**
     * Settles for 4000 ms because a successful log-in starts MainActivity; the activity settle
     * ends on is returned.
     */
    private static Activity logIn(Activity activity, String credential, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.credential)).setText(credential);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.loginButton).performClick();
        return settle(activity, 4000);
    }

    /** The newest code the stand-in logged under the prefix. */
    private String code(String prefix) {
        // Scans the whole log and keeps the last match, so it returns null when no line matches.
        // Example: lines "…: 111" then "…: 222" give "222".
        String code = null;
        for (String line : backend.log()) {
            if (line.startsWith(prefix)) {
                code = line.substring(prefix.length());
            }
        }
        return code;
    }

    /** Registers and activates a user on the stand-in, as another device would; returns the session. */
    private JsonObject register(String email, String password, boolean agreed) throws Exception {
        // The JSON is built by string concatenation, so email and password must not contain quotes
        // or backslashes.
        String registration = "{\"hasAgreedToShareData\":" + agreed + ",\"firstName\":\"Ada\",\"lastName\":\"Lovelace\",\"credentials\":[{\"id\":\""
                + email + "\",\"provider\":\"EMAIL\",\"token\":\"" + password + "\"}]}";
        // The created user's _id is what the activation request needs.
        String userId = post("api/users", registration).get("_id").getAsString();
        // The activation code is read from the log right after registration; the activation answer
        // is the session that storeSession expects.
        return post("api/users/activate", "{\"userId\":\"" + userId + "\",\"code\":\"" + code("activation code for " + email + ": ") + "\"}");
    }

    /**
     * backend.url must end with a slash, because paths such as "api/users" are appended to it
     * directly.
     */
    private static JsonObject post(String path, String json) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("backend.url") + path))
                .header("Content-Type", "application/json").header("x-application-id", "com.elnono.tenants.lostcoffee")
                .POST(HttpRequest.BodyPublishers.ofString(json)).build();
        // The body is parsed as a JSON object; a body that is not an object throws.
        return JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    /**
     * A connection to the stand-in's graph service. Android's HttpURLConnection lets a GET ask for
     * chunked streaming, as the Facebook SDK does; the JVM's then refuses to read the answer, so
     * this one leaves that out and hands every other call on.
     */
    private static final class GraphConnection extends HttpURLConnection {
        /**
         * All real I/O goes through the target; this wrapper's own connection state from the
         * superclass goes unused.
         */
        private final HttpURLConnection target;

        GraphConnection(URL url, HttpURLConnection target) {
            super(url);
            this.target = target;
        }

        /**
         * Dropped on purpose so the JVM connection reads the answer, as the class comment
         * explains.
         */
        @Override public void setChunkedStreamingMode(int chunkLength) { }
        @Override public void setRequestProperty(String key, String value) { target.setRequestProperty(key, value); }
        @Override public String getRequestProperty(String key) { return target.getRequestProperty(key); }
        @Override public void setRequestMethod(String method) throws ProtocolException { target.setRequestMethod(method); }
        @Override public String getRequestMethod() { return target.getRequestMethod(); }
        @Override public void setDoOutput(boolean doOutput) { target.setDoOutput(doOutput); }
        @Override public void setConnectTimeout(int timeout) { target.setConnectTimeout(timeout); }
        @Override public void setReadTimeout(int timeout) { target.setReadTimeout(timeout); }
        @Override public OutputStream getOutputStream() throws IOException { return target.getOutputStream(); }
        @Override public InputStream getInputStream() throws IOException { return target.getInputStream(); }
        @Override public InputStream getErrorStream() { return target.getErrorStream(); }
        @Override public int getResponseCode() throws IOException { return target.getResponseCode(); }
        @Override public void connect() throws IOException { target.connect(); }
        @Override public void disconnect() { target.disconnect(); }
        /**
         * Reports false without asking the target.
         */
        @Override public boolean usingProxy() { return false; }
    }

    /** Stores a session as the app's log-in does. */
    private static void storeSession(JsonObject session) {
        // Writes the session's _id as the token and its userId and user, the fields register's
        // activation answer carries.
        PreferenceStore store = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper;
        store.setLoggedIn(true);
        store.setToken2(session.get("_id").getAsString());
        store.setUserId2(session.get("userId").getAsString());
        store.setUser(new Gson().fromJson(session.get("user"), User.class));
    }

    /**
     * Runs the main looper with its clock moving for the given time, following the activities the
     * app starts; returns the last one.
     */
    @SuppressWarnings("unchecked")
    private static Activity settle(Activity current, long millis) throws Exception {
        // The limit is real wall-clock time. Each round idles the looper 50 ms and then sleeps 20
        // ms, which gives threads off the main looper, such as network calls, time to progress.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(current).getNextStartedActivity();
            // Intents without a component are skipped. A started activity is built and set up, and
            // the deadline restarts, so settle(a, 2000) with a start at 1500 ms runs about 3500 ms
            // in all.
            if (next != null && next.getComponent() != null) {
                current = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
                end = System.currentTimeMillis() + millis;
            }
            Thread.sleep(20);
        }
        return current;
    }

    /**
     * On failure, the message is the whole screen list.
     */
    private static void assertShows(Activity activity, Class<? extends Fragment> type) {
        List<String> screen = AppStart.screen(activity);
        assertTrue(screen.toString(), screen.contains("fragment " + type.getName()));
    }

    /** The custom dialogs the visible fragments show (in their child fragment managers). */
    private static List<CustomDialog> dialogs(Activity activity) {
        List<CustomDialog> dialogs = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Fragments not added are skipped, because getChildFragmentManager throws on a
            // fragment that is not attached.
            for (Fragment child : fragment.isAdded() ? fragment.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                // Only dialogs that currently hold a Dialog are counted.
                if (child instanceof CustomDialog && ((DialogFragment) child).getDialog() != null) {
                    dialogs.add((CustomDialog) child);
                }
            }
        }
        return dialogs;
    }

    private static List<String> dialogTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (CustomDialog dialog : dialogs(activity)) {
            // Collects the text of every TextView under each dialog's window.
            texts.addAll(texts(dialog.getDialog().getWindow().getDecorView()));
        }
        return texts;
    }

    private static void clickDialogButton(Activity activity) {
        // Takes the first dialog found; with none showing, get(0) throws.
        dialogs(activity).get(0).getDialog().findViewById(R.id.buttonOne).performClick();
    }

    private static void dismissDialogs(Activity activity) throws Exception {
        for (CustomDialog dialog : dialogs(activity)) {
            // Allowing state loss lets the dismiss run whatever the fragment state is; the settle
            // after it lets the dismissal finish.
            dialog.dismissAllowingStateLoss();
        }
        settle(activity, 200);
    }

    /**
     * Returns the bottom sheet's window root, so the step views can be found by id; fails with the
     * screen list when the sheet is missing.
     */
    private static View sheet(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AddSecondaryCredentialFragment) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no sheet: " + AppStart.screen(activity));
    }

    /**
     * Walks the tree depth-first and includes TextView subclasses such as buttons and edit fields,
     * skipping empty ones.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
