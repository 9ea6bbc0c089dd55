/*
 * Decides whether to show the Play in-app review dialog and runs it in two asynchronous steps.
 * Both a stored preference flag, set by saveGoodToReviewFlag, and a tenant setting must be true.
 * Then maybeRequestReview asks the ReviewManager for a ReviewInfo, and on success requestReview
 * launches the flow on the stored activity. Each step logs an analytics event, and failures go to
 * Crashlytics rather than to the user.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import app.ui.base.BaseMvpActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Use {@link ReviewManager} API to prompt for App reviews.
 */
public final class AppReviewPrompter {

    public static final Companion Companion = new Companion();

    /**
     * A private preference file that, in this class, holds only the flag below.
     */
    private static final String PREFS_NAME = "app_review_manager";
    private static final String KEY_IS_GOOD_TO_REVIEW = "user_is_good_to_review";

    public final BaseMvpActivity<?, ?> activity;
    public final TenantSettingsRepository configData;
    public final ReviewManager reviewManager;
    public final SharedPreferences prefs;

    /**
     * @param activity          the current activity
     * @param configDataManager tenant config repository to check whether in-app review prompts are enabled.
     */
    public AppReviewPrompter(BaseMvpActivity<?, ?> activity,
                             TenantSettingsRepository configDataManager) {
        this.activity = activity;
        this.configData = configDataManager;
        this.reviewManager = ReviewManagerFactory.create(activity);
        this.prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Records that the user qualifies for a prompt, and apply writes it in the background. No
     * method here clears the flag, so once it is set only the tenant setting can stop later
     * prompts.
     */
    public void saveGoodToReviewFlag() {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_IS_GOOD_TO_REVIEW, true);
        editor.apply();
    }

    /**
     * Returns at once when the user is not eligible, so no event is logged and Play is not
     * contacted. Otherwise the result arrives later on the listener, and this method returns
     * before any dialog shows.
     */
    public void maybeRequestReview() {
        if (!isGoodToReview()) return;

        AnalyticsManager.getInstance().logReviewInfoRequested();

        // First, request a ReviewInfo object, which we will need in order to launch the flow.
        final Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(it -> {
            if (it.isSuccessful()) {
                // We got the ReviewInfo object.
                launchReviewFlow(AppReviewPrompter.this, it.getResult());
            } else {
                // There was some problem requesting ReviewInfo object.
                final Exception exception = it.getException();
                // On failure it records the exception if one is attached, then stops. There is no
                // retry, so the next call starts the whole sequence over.
                if (exception != null) {
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
            }
        });
    }

    /**
     * Both conditions are read on every call. The flag defaults to false, so a user is never
     * prompted until saveGoodToReviewFlag has run.
     */
    public boolean isGoodToReview() {
        return configData.isInAppReviewPromptsEnabled()
                && prefs.getBoolean(KEY_IS_GOOD_TO_REVIEW, false);
    }

    public static void launchReviewFlow(AppReviewPrompter owner, ReviewInfo info) {
        owner.requestReview(info);
    }

    public void requestReview(ReviewInfo info) {
        AnalyticsManager.getInstance().logReviewFlowRequested();

        final Task<Void> flow = reviewManager.launchReviewFlow(activity, info);
        flow.addOnCompleteListener(it -> {
            // The Play task succeeds once the flow ends, and success does not tell whether the
            // user actually left a review.
            if (it.isSuccessful()) {
                AnalyticsManager.getInstance().logReviewFlowRequestSuccess();
                // After the success event, control passes through the static bridge to
                // onReviewComplete.
                onReviewFlowFinished(AppReviewPrompter.this);
            } else {
                final Exception exception = it.getException();
                if (exception != null) {
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
            }
        });
    }

    public static void onReviewFlowFinished(AppReviewPrompter owner) {
        owner.onReviewComplete();
    }

    public void onReviewComplete() {
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
