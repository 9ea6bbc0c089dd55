/*
 * Drives Facebook sign-in for onboarding. A Facebook access token leads to a Graph "me" request
 * for the id and first and last names, which then feed an account login. If that login fails, the
 * presenter fetches the device id, registers an account with a FACEBOOK credential, and then
 * retries the login. A successful login stores the session and finishes onboarding through the
 * view. Each stream is handed to addDisposable, and each view-facing outcome goes through the
 * singleton actions passed to withView or through runWhenReady.
 */
package app.onboarding.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.users.Credential;
import com.dorvono.peppersdk.model.users.UserLoginResponse;
import com.dorvono.peppersdk.model.users.UserRegistrationResponse;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.DeviceIdProvider;
import app.core.ProgressDialogHelper;
import app.judo.util.Optional;
import app.pepper.events.AppEvents.HelpEvent;

import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookLoginPresenter extends OnboardingPresenter {

    private final PepperRepository sdkHelper;
    private final PreferenceStore storageHelper;
    private final com.squareup.otto.Bus eventBus;
    private final ProgressDialogHelper loadingManager;
    private final DeviceIdProvider deviceIDManager;

    public FacebookLoginPresenter(
            PepperRepository sdkHelper,
            PreferenceStore storageHelper,
            com.squareup.otto.Bus eventBus,
            ProgressDialogHelper loadingManager,
            DeviceIdProvider deviceIDManager
    ) {
        this.sdkHelper = sdkHelper;
        this.storageHelper = storageHelper;
        this.eventBus = eventBus;
        this.loadingManager = loadingManager;
        this.deviceIDManager = deviceIDManager;
    }

    /**
     * An existing Facebook session is tried as soon as the view is ready, before the user taps
     * anything.
     */
    @Override public void onViewReady() {
        autoLoginWithFacebook();
    }

    /**
     * Logs in with the current Facebook access token, or logs out of Facebook if there is none.
     */
    public final void autoLoginWithFacebook() {
        // Nothing happens when the Facebook SDK is not initialized: neither a login nor a logout
        // is attempted.
        if (FacebookSdk.isInitialized()) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                // Consent flags are false here; if the login then falls back to registration,
                // those false values are what get registered.
                loginWithAccessToken(accessToken, false, false);
            } else {
                // Without a current token, the Facebook login state is cleared.
                LoginManager.getInstance().logOut();
            }
        }
    }

    @Override public void onFacebookRequested() {
        withView(ShowGdprDialogAction.instance);
    }

    @Override public void onEmailRequested() {
        withView(NavigateHomeAction.instance);
    }

    @Override public void loginWithAccessToken(
            final AccessToken accessToken,
            final boolean useData,
            final boolean receiveMarketing
    ) {
        // The callback runs once the asynchronous request completes, so the view is reached
        // through getView() only at that time.
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A Graph error stops the flow with the Facebook error dialog, and no
                        // account call is made.
                        if (response.getError() != null) {
                            getView().showFacebookError();
                        } else {
                            try {
                                // A JSON field that is missing makes getString throw, which the
                                // catch below turns into the same Facebook error dialog.
                                JSONObject jsonObject = response.getJSONObject();
                                String firstName = jsonObject.getString("first_name");
                                String lastName = jsonObject.getString("last_name");
                                String id = jsonObject.getString("id");
                                // Login uses the Facebook user id together with the raw access
                                // token string.
                                loginWithSdk(id, accessToken.getToken(), firstName, lastName, useData, receiveMarketing);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getView().showFacebookError();
                            }
                        }
                    }
                }
        );
        Bundle parameters = new Bundle();
        // Limits the "me" response to the three fields read in the callback above.
        parameters.putString("fields", "id,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void loginWithSdk(
            final String facebookId,
            final String token,
            final String firstName,
            final String lastName,
            final boolean useData,
            final boolean receiveMarketing
    ) {
        // The repository receives a cancelable progress dialog built from the Facebook progress
        // string. The analytics hooks fire on subscribe, on success and on error, and each one
        // runs before the matching subscriber callback below.
        Disposable loginDisposable = sdkHelper.loginUser(facebookId, token, true, ProgressDialogHelper.createCancelableDialog$default(loadingManager, R.string.onboarding_facebook_progress, false, 2, null))
                .doOnSubscribe(LoginStartedConsumer.instance)
                .doOnSuccess(LoginSucceededConsumer.instance)
                .doOnError(LoginErrorConsumer.instance)
                .subscribe(
                        new Consumer<UserLoginResponse>() {
                            @Override public void accept(UserLoginResponse userLoginResponse) {
                                // Session data is stored before onboarding finishes, so whatever
                                // the finish opens already sees the user as logged in.
                                saveLoginResponse(userLoginResponse);
                                FacebookLoginPresenter.this.withView(FinishWithResultAction.instance);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override public void accept(Throwable errorResponse) {
                                // Any login error, whatever its kind, is treated as "no account
                                // yet" and leads to registration with the same Facebook data.
                                registerWithSdk(firstName, lastName, facebookId, token, useData, receiveMarketing);
                            }
                        }
                );
        // Registration lets the presenter dispose this stream along with its other subscriptions.
        addDisposable(loginDisposable);
    }

    /**
     * Marks the user as logged in through Facebook and copies the response's id, user id, tenant
     * id and user object into preferences.
     */
    private void saveLoginResponse(UserLoginResponse userData) {
        storageHelper.setLoggedIn(true);
        storageHelper.setFacebookUser(true);
        storageHelper.setToken2(userData.getId());
        storageHelper.setUserId2(userData.getUserId());
        storageHelper.setTenantIdAsync(userData.getTenantId());
        storageHelper.setUser(userData.getUser());

    }

    private void registerWithSdk(
            final String firstName,
            final String lastName,
            final String facebookId,
            final String token,
            final boolean useData,
            final boolean receiveMarketing
    ) {
        // Registration waits for the device id to arrive, then maps it into the registration
        // request.
        Disposable registerDisposable = deviceIDManager.getDeviceId()
                .flatMap(new Function<Optional<String>, SingleSource<? extends UserRegistrationResponse>>() {
                    @Override public SingleSource<? extends UserRegistrationResponse> apply(Optional<String> deviceId) throws Exception {
                        // Registration sends the device id that was fetched and null in place of
                        // the next argument, along with the same kind of cancelable progress
                        // dialog used for login.
                        return sdkHelper.registerUser(
                                buildCredentials(token, facebookId), firstName, lastName,
                                useData, receiveMarketing,
                                deviceId.getValue(), null,
                                ProgressDialogHelper.createCancelableDialog$default(loadingManager, R.string.onboarding_facebook_progress, false, 2, null));
                    }
                })
                .subscribe(
                        new Consumer<UserRegistrationResponse>() {
                            @Override public void accept(UserRegistrationResponse userData) {
                                // A help event is posted before the follow-up login, which then
                                // takes the normal login success or failure path.
                                eventBus.post(new HelpEvent());
                                loginWithSdk(facebookId, token, firstName, lastName, useData, receiveMarketing);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override public void accept(final Throwable registerError) {
                                // Registration failures show their message through runWhenReady
                                // rather than withView.
                                FacebookLoginPresenter.this.runWhenReady(new ErrorMessageAction(registerError));
                            }
                        }
                );
        addDisposable(registerDisposable);
    }

    /**
     * Wraps the Facebook id and token in a single credential tagged with the FACEBOOK provider.
     */
    private List<Credential> buildCredentials(String token, String facebookId) {
        Credential credential = new Credential();
        credential.setId(facebookId);
        credential.setToken(token);
        credential.setProvider("FACEBOOK");

        return CollectionsKt.listOf(credential);
    }
}
