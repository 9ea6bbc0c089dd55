/*
 * Runs app startup as a chain of asynchronous checks. When the view is ready, it restores the
 * saved API token for a logged-in user, refreshes localized strings and checks the app version. A
 * passing check loads tenant settings, then refreshes screen layouts, then sends the view to home
 * or login. A failure at any step shows an error instead. A mandatory update logs the user out and
 * shows a dialog that cannot be skipped, while an optional update stops the chain until start() is
 * called. Every subscription goes to addDisposable, and every view call goes through withView.
 */
package app.ui.startup;

import com.elnono.tenants.lostcoffee.R;

import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.LogoutHandler;
import app.core.TenantSettingsRepository;
import app.localization.Localization;
import app.pepper.api.PepperApi;
import app.screens.ScreenManager;
import app.versioning.VersioningRepository;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class StartupPresenterImpl extends StartupPresenter {
    public final ScreenManager layoutFetcher;
    public final LogoutHandler logoutManager;
    public final Localization localizableStringsManager;
    public final AppResources resourceManager;
    public final PreferenceStore storageHelper;
    public final TenantSettingsRepository configDataManager;
    public final VersioningRepository versioningProvider;

    public StartupPresenterImpl(ScreenManager layoutFetcher, PreferenceStore storageHelper, VersioningRepository versioningProvider, AppResources resourceManager, LogoutHandler logoutManager, Localization localizableStringsManager, TenantSettingsRepository configDataManager) {
        Intrinsics.checkNotNullParameter(layoutFetcher, "layoutFetcher");
        Intrinsics.checkNotNullParameter(storageHelper, "storageHelper");
        Intrinsics.checkNotNullParameter(versioningProvider, "versioningProvider");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        Intrinsics.checkNotNullParameter(logoutManager, "logoutManager");
        Intrinsics.checkNotNullParameter(localizableStringsManager, "localizableStringsManager");
        Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");
        this.layoutFetcher = layoutFetcher;
        this.storageHelper = storageHelper;
        this.versioningProvider = versioningProvider;
        this.resourceManager = resourceManager;
        this.logoutManager = logoutManager;
        this.localizableStringsManager = localizableStringsManager;
        this.configDataManager = configDataManager;
    }

    @Override
    public void onViewReady() {
        // The token is handed to the API client before the version check begins the chain of
        // requests.
        if (this.storageHelper.isLoggedIn()) {
            PepperApi.setToken(this.storageHelper.getToken());
        }
        this.localizableStringsManager.refresh();
        checkAppVersion();
    }

    @Override
    public void start() {
        checkConfigData();
    }

    /**
     * A true result navigates. A false result shows a retryable error with a null message. A
     * thrown error shows a non-retryable error with its message.
     */
    public final void fetchLayout() {
        Disposable subscribe = this.layoutFetcher.refreshScreens().subscribe(loaded -> {
            if (loaded) {
                navigateOnStart();
            } else {
                showErrorMessage(true, null);
            }
        }, throwable -> showErrorMessage(false, throwable.getMessage()));
        // Only the returned Disposable is checked for null; the string is just the label used if
        // the check fails.
        Intrinsics.checkNotNullExpressionValue(subscribe, "layoutFetcher.fetch()\n  …lse, throwable.message) }");
        addDisposable(subscribe);
    }

    public final void checkConfigData() {
        // On success the layout is fetched next
        Disposable subscribe = this.configDataManager.loadTenantSettings().subscribe(() -> fetchLayout(), error -> {
            error.printStackTrace();
            showErrorMessage(false, error.getMessage());
        });
        Intrinsics.checkNotNullExpressionValue(subscribe, "configDataManager.checkA…t.message)\n            })");
        addDisposable(subscribe);
    }

    /**
     * Both values go to the view unchanged, and the message may be null.
     */
    public final void showErrorMessage(boolean retryable, String message) {
        withView(view -> {
            view.showError(retryable, message);
            return Unit.INSTANCE;
        });
    }

    public final void navigateOnStart() {
        // Login state is read again at navigation time, not taken from the value seen in
        // onViewReady.
        if (this.storageHelper.isLoggedIn()) {
            withView(view -> {
                view.navigateToHome();
                return Unit.INSTANCE;
            });
        } else {
            withView(view -> {
                view.navigateToLogin();
                return Unit.INSTANCE;
            });
        }
    }

    public final void checkAppVersion() {
        Disposable subscribe = this.versioningProvider.checkVersion().subscribe(status -> {
            // A null status, or any value without a case, ends the chain silently and shows no
            // error and no navigation.
            if (status != null) {
                switch (status) {
                    case SUCCESS:
                        checkConfigData();
                        break;
                    case ERROR_MUST_UPDATE:
                        this.logoutManager.performLogout(false);
                        withView(view -> {
                            view.showUpdateDialog(false);
                            return Unit.INSTANCE;
                        });
                        break;
                    case ERROR_SHOULD_UPDATE:
                        // A skippable update waits for the dialog: its dismissal calls start(),
                        // which goes on to config and layout.
                        withView(view -> {
                            view.showUpdateDialog(true);
                            return Unit.INSTANCE;
                        });
                        break;
                    case ERROR:
                        // Unlike the other failures, this path uses a localized message from
                        // resources instead of an exception message.
                        showErrorMessage(false, this.resourceManager.getString(R.string.error_validate_app_version));
                        break;
                    default:
                        break;
                }
            }
        }, error -> {
            error.printStackTrace();
            showErrorMessage(false, error.getMessage());
        });
        Intrinsics.checkNotNullExpressionValue(subscribe, "versioningProvider.check…t.message)\n            })");
        addDisposable(subscribe);
    }
}
