/*
 * Keeps the Firebase Cloud Messaging registration token in step with the backend user record.
 * fetchToken asks FirebaseMessaging for the current token asynchronously. On success it compares
 * that token with the copy held in PreferenceStore, and hands it to uploadToken when the two
 * differ or force is set. uploadToken sends the token through PepperRepository.refreshUser only
 * while the user is logged in, and stores it only after that call succeeds, so a skipped or failed
 * upload leaves the old value in place. The nested handlers log or record the failures.
 */
package app.core;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dorvono.peppersdk.model.users.User;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.util.Logger;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.functions.Consumer;

public final class FcmTokenManager {
    public static final Companion Companion = new Companion();

    public final PreferenceStore storage;
    public final PepperRepository sdk;

    public FcmTokenManager(PreferenceStore storageHelper, PepperRepository sdkHelper) {
        this.storage = storageHelper;
        this.sdk = sdkHelper;
    }

    /**
     * Fills in the default for force: when bit 1 of mask is set, the passed force is replaced by
     * false, so mask 1 with force true still does an unforced fetch.
     */
    public static void fetchToken$default(final FcmTokenManager manager, boolean force, int mask, Object marker) {
        if ((mask & 1) != 0) {
            force = false;
        }
        manager.fetchToken(force);
    }

    public final void refreshToken() {
        // Mask 1 picks the default, so this is an unforced fetch that uploads only a token that
        // differs from the stored one.
        fetchToken$default(this, false, 1, null);
    }

    public final void fetchToken(final boolean force) {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        messaging.getToken()
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public final void onSuccess(String token) {
                        // TextUtils.equals treats two nulls as equal, so a null token with nothing
                        // stored is uploaded only when forced.
                        if (force
                                || !TextUtils.equals(token, FcmTokenManager.this.storage.getFcmToken())) { // token changed
                            FcmTokenManager.this.uploadToken(token);
                        }
                    }
                })
                .addOnFailureListener(ExceptionLogger.INSTANCE);
    }

    @SuppressLint("CheckResult")
    public final void uploadToken(String token) {
        // When logged out, nothing is sent and nothing is stored, so the stored value still
        // differs and a later refreshToken tries the upload again.
        if (storage.isLoggedIn()) {
            sdk.refreshUser(token, null)
                    .subscribe(new Consumer<User>() {
                                   @Override
                                   public final void accept(User user) {
                                       // Writing only on success keeps the stored token equal to
                                       // the last one the backend accepted.
                                       FcmTokenManager.this.storage.setFcmToken(token);
                                       Logger.logDebug("FcmTokenManager", "Token updates successfully");
                                   }
                               }, TokenErrorHandler.INSTANCE
                    );
        }
    }


    /**
     * A shared error consumer for the upload, which logs the error and goes no further, so the
     * stored token stays unchanged.
     */
    public static final class TokenErrorHandler<T> implements Consumer<Throwable> {
        public static final TokenErrorHandler INSTANCE = new TokenErrorHandler<>();

        @Override
        public final void accept(Throwable error) {
            Logger.logError("FcmTokenManager", "Error updating token", error);
        }
    }


    /**
     * Sends token-fetch failures to Crashlytics; nothing is retried here.
     */
    public static final class ExceptionLogger implements OnFailureListener {
        public static final FcmTokenManager.ExceptionLogger INSTANCE = new FcmTokenManager.ExceptionLogger();

        @Override
        public final void onFailure(Exception exc) {
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }


    public static final class Companion {
        public Companion() {
        }
    }
}
