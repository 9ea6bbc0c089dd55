/*
 * Declares what a checkin presenter can ask the screen to show: progress, checked-in, empty,
 * offline or error states. It also covers passing credentials, profile and UI settings for SDK
 * setup.
 */
package app.location.details.presenter;

import com.elnono.secretdj.api.Profile;
import com.elnono.secretdj.api.SecretDjCredentials;
import com.elnono.secretdj.api.UiSettings;

import app.ui.base.MvpView;

/**
 * View contract for the checkin screen.
 */
public interface CheckinView extends MvpView {
    void showProgress();

    void showCheckedIn();

    void showEmptyState();

    void showOfflineMode();

    void hideLoading();

    void initializeSdk(SecretDjCredentials credentials, Profile profile, UiSettings uiSettings);

    void showError(String message);
}
