/*
 * Runs the main screen as the view half of a presenter pair. After the view is created it binds
 * the avatar, balance, retry and loading widgets. It forwards taps and dialog buttons to the
 * presenter or the navigation callback, and updates the module pager from Otto bus events. Three
 * broadcast receivers are registered on the application context in onCreate and removed in
 * onDestroy. They turn SECRET_DJ_* request actions into presenter calls, and results go back as
 * broadcasts limited to this app's package. onResume and onPause are paired: the review timer,
 * navigation display, bus events and the location-summary subscription are started in one and
 * stopped in the other.
 */
package app.location.details.presenter;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elnono.secretdj.api.Profile;
import com.elnono.secretdj.api.SecretDjCredentials;
import com.elnono.secretdj.api.UiSettings;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.managers.AvatarManager;
import com.elnono.tenants.tenantname.managers.PermissionsManager;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.checkin.Checkin;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.view.ModuleType;

import com.squareup.otto.Subscribe;

import app.navigation.Navigator.ResumeCallback;
import app.core.AnalyticsManager;
import app.core.FragmentViewCreator;
import app.core.PrepayChecker;
import app.core.TenantSettingsRepository;
import app.menu.listeners.ModuleViewFactory;
import app.pepper.events.AppEvents.Amount2;
import app.pepper.events.AppEvents.CheckinDetailEvent;
import app.pepper.events.AppEvents.CheckinEvent;
import app.pepper.events.AppEvents.CheckinSelectedEvent;
import app.pepper.events.AppEvents.CloseEvent;
import app.pepper.events.AppEvents.LocationsEvent;
import app.pepper.events.AppEvents.MessageEvent;
import app.pepper.events.AppEvents.ModuleEvent;
import app.pepper.events.AppEvents.OpenMapEvent;
import app.pepper.events.AppEvents.OrderDetailEvent;
import app.pepper.events.AppEvents.OrderEvent;
import app.pepper.events.AppEvents.OrderV4DetailEvent;
import app.pepper.events.AppEvents.OrderV4Event;
import app.pepper.events.AppEvents.OrderV4ListEvent;
import app.pepper.events.AppEvents.QrCodeEvent;
import app.pepper.events.AppEvents.ResetEvent;
import app.pepper.events.AppEvents.ScanEvent;
import app.pepper.events.AppEvents.SearchEvent;
import app.pepper.events.AppEvents.ShowLoginEvent;
import app.pepper.events.AppEvents.UserEvent;
import app.ui.base.MvpFragment;
import app.ui.dialog.DialogType;
import app.util.CollectionUtils;
import app.util.CurrencyFormatter;
import app.util.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.List;

public class MainFragment extends MvpFragment<CheckinView, CheckinPresenter> implements CheckinView {

    /**
     * View references filled in initViews by id lookups; any of them is null when the layout lacks
     * that id, so later code checks them before use.
     */
    public ImageView avatarImage;
    public TextView balanceText;
    public View balanceContainer;
    public Button retryButton;
    public ProgressBar loadingIndicator;

    /**
     * Collaborators assigned from outside through MainFragmentFields; they must be set before
     * onCreate, since onCreate already uses permissionsManager and onCreateView uses viewBinder
     * and mainPagerAdapter.
     */
    public AvatarManager avatarManager;
    public TenantSettingsRepository accountStatusSource;
    public FragmentViewCreator viewBinder;
    public ModuleViewFactory mainPagerAdapter;
    public PrepayChecker featureFlags;
    public PermissionsManager permissionsManager;

    /**
     * Handle of the current location-summary stream, kept so subscribeBalance and onPause can
     * dispose it on its own; the same handle is also added to the fragment's shared disposables.
     */
    public Disposable balanceSubscription;
    /**
     * Optional hook run on each onResume; it stays null, and is skipped, unless setResumeListener
     * was called.
     */
    public ResumeCallback resumeListener;

    // Answers credential requests coming from the Secret DJ module
    public BroadcastReceiver credentialsRequestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only forwards the request; the SECRET_DJ_CREDENTIALS_RESPONSE broadcast is built in
            // initializeSdk, not here.
            presenter.initializeSecretDj();
        }
    };

    /**
     * Handles SECRET_DJ_SAVE_CREDENTIALS_REQUEST by passing the screen name and password hash
     * extras to the presenter; either value is null if the sender left that extra out, and no
     * reply broadcast is sent.
     */
    public BroadcastReceiver credentialsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String screenName = intent.getStringExtra("EXTRA_SCREEN_NAME");
            final String passwordHash = intent.getStringExtra("EXTRA_PASSWORD_HASH");
            presenter.saveSecretDjCredentials(screenName, passwordHash);
        }
    };

    // Checks in at the current location and reports the result back to the Secret DJ module
    public BroadcastReceiver checkInReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The location id is read from the presenter's current location summary at the moment
            // the request arrives, so a summary must already be loaded.
            presenter.requestCheckin(presenter.getLocationSummary().getId(), new CheckinPresenter.CheckinCallback() {
                @Override
                public void onCheckinSuccess(Checkin checkin) {
                    // Replies on SECRET_DJ_CHECK_IN_RESPONSE with EXTRA_DID_CHECKIN true;
                    // setPackage limits delivery to this app, and the send is skipped when the
                    // fragment has no context by the time the callback fires.
                    final Intent checkInResponse = new Intent("SECRET_DJ_CHECK_IN_RESPONSE");
                    checkInResponse.putExtra("EXTRA_DID_CHECKIN", true);
                    CollectionUtils.ifNotNull(getContext(),
                            context1 -> context1.sendBroadcast(
                                    checkInResponse.setPackage(context1.getPackageName())));
                }

                @Override
                public void onCheckinError(String error) {
                    // The failure reply carries EXTRA_DID_CHECKIN false plus the presenter's error
                    // text in EXTRA_CHECKIN_ERROR, sent the same package-limited way.
                    final Intent checkInResponse = new Intent("SECRET_DJ_CHECK_IN_RESPONSE");
                    checkInResponse.putExtra("EXTRA_DID_CHECKIN", false);
                    checkInResponse.putExtra("EXTRA_CHECKIN_ERROR", error);
                    CollectionUtils.ifNotNull(getContext(),
                            context1 -> context1.sendBroadcast(
                                    checkInResponse.setPackage(context1.getPackageName())));
                }
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_v4;
    }

    @Override
    public String getScreenName() {
        return "fragMain";
    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    @Override
    public CheckinView getMvpView() {
        // The fragment itself is the view the presenter drives.
        return this;
    }

    public static MainFragment newInstance() {
        // No arguments bundle is set; collaborators arrive separately through MainFragmentFields.
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // View creation is handed to viewBinder together with this fragment, the layout id and the
        // module pager factory; the fragment's own inflater is used instead of the parameter.
        return viewBinder.createView(getLayoutInflater(), container, this, getLayoutId(),
                mainPagerAdapter);
    }

    @Override
    public void initViews() {
        // Every lookup goes through getView(), so this must run only after onCreateView has
        // returned a view.
        dismissActivityProgress();
        avatarImage = getView().findViewById(R.id.avatar);
        balanceText = getView().findViewById(R.id.accBalanceTv);
        balanceContainer = getView().findViewById(R.id.accBalanceContainer);
        retryButton = getView().findViewById(R.id.retryBtn);
        loadingIndicator = getView().findViewById(R.id.loading_indicator);
        // The top-up button is only styled here; it is neither kept in a field nor given a
        // listener.
        uiDecorator.styleButtonText(getView().findViewById(R.id.topUpBtn));

        // The brand image, background image and retry button are set up only when the layout
        // actually contains them.
        CollectionUtils.ifNotNull(getView().findViewById(R.id.topBackgroundImage),
                this::loadTitleBrandImage);
        CollectionUtils.ifNotNull(getView().findViewById(R.id.backgroundImage),
                this::loadBackgroundImage);
        CollectionUtils.ifNotNull(retryButton, this::bindRetryButton);

        // Avatar and balance are drawn before the presenter hears the view is ready, so its first
        // callbacks find the widgets populated.
        updateAvatar();
        updateBalanceVisibility();

        presenter.onViewReady();
    }

    @Override
    public void setupRefreshLayout(SwipeRefreshLayout refreshLayout) {
        // Pull-to-refresh runs presenter.loadAll: the spinner is set on when loadAll succeeds, and
        // doFinally turns it off after success, error or disposal; errors are only printed.
        addDisposable(presenter
                .loadAll()
                .doOnSuccess(disposable -> refreshLayout.setRefreshing(true))
                .doFinally(() -> refreshLayout.setRefreshing(false))
                .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace)
        );
    }

    @Override
    public void hideLoading() {
        // Shows the top-up timeout dialog; its second button calls navigationCallback.showAll.
        final CustomDialog errorDialog = CustomDialog.newInstance(DialogType.DIALOG_TOP_UP_TIME_OUT);
        errorDialog.setButtonTwoListener(this::onTopUpTimeoutDialogClicked);
        UiUtils.showDialogSafely(errorDialog, getChildFragmentManager());
    }

    @Override
    public void showCheckedIn() {
        // A confirmed check-in opens the consent flow through the navigation callback.
        navigationCallback.openConsentFlow();
    }

    @Override
    public void showOfflineMode() {
        // Offline mode reuses the layout-update error dialog with its retry and cancel buttons.
        showErrorUpdatingLayout();
    }

    @Override
    public void showError(String error) {
        // A null or empty message falls back to the generic text, for example "" becomes the
        // dialog_top_up_error_text string.
        String finalError = error != null && !error.isEmpty() ? error : getResources().getString(
                R.string.dialog_top_up_error_text);

        final CustomDialog errorDialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_TOP_UP_ERROR,
                finalError);
        UiUtils.showDialogSafely(errorDialog, getChildFragmentManager());

    }

    @Override
    public void showEmptyState() {
        // Empty state offers a top-up dialog: button one calls the presenter's onFirstTopUp and
        // button two its onSecondTopUp.
        final CustomDialog topUpDialog = CustomDialog.newInstance(DialogType.DIALOG_TOPUP);
        topUpDialog.setButtonOneListener(this::onTopUpClicked);
        topUpDialog.setButtonTwoListener(this::onTopUpDialogClicked);
        UiUtils.showDialogSafely(topUpDialog, getChildFragmentManager());
    }

    @Override
    public void initializeSdk(SecretDjCredentials credentials, Profile profile,
                              UiSettings uiSettings) {
        // Needs an attached context; sends credentials, profile and UI settings as
        // SECRET_DJ_CREDENTIALS_RESPONSE limited to this app's package, so each value must be
        // Parcelable or Serializable to fit putExtra.
        getContext().sendBroadcast(new Intent("SECRET_DJ_CREDENTIALS_RESPONSE")
                .setPackage(getContext().getPackageName())
                .putExtra("EXTRA_CREDENTIALS", credentials)
                .putExtra("EXTRA_PROFILE", profile)
                .putExtra("EXTRA_UI_SETTINGS", uiSettings));
    }

    public void setResumeListener(ResumeCallback listener) {
        resumeListener = listener;
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    /**
     * Retry reloads through the presenter; cancel navigates back.
     */
    public void showErrorUpdatingLayout() {
        final CustomDialog errorDialog = CustomDialog.newInstance(DialogType.DIALOG_ERROR_UPDATING_LAYOUT);
        errorDialog.setButtonOneListener(this::onErrorDialogRetry);
        errorDialog.setButtonTwoListener(this::onErrorDialogCancel);
        UiUtils.showDialogSafely(errorDialog, getChildFragmentManager());
    }

    public void showCheckInErrorMessage(String message) {
        // Delegates to the base class's REST error display with the raw message.
        showRestError(message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the soft keyboard once the host activity is created.
        UiUtils.hideKeyboard(getActivity());
    }

    public void releaseResources() {
        // Called from onPause to release this fragment from the navigation callback.
        navigationCallback.clearFragment();
    }


    public void registerEventBus() {
        // Only asks the navigation callback to show this fragment; onResume calls this and then
        // calls showFragment directly.
        navigationCallback.showFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location permission is requested as soon as the fragment is created, before any view
        // exists.
        requestLocationPermission();
        // Receivers go on the application context rather than the activity, so onDestroy must
        // unregister these same three from that same context.
        Context appContext = getActivity().getApplicationContext();
        registerAppReceiver(appContext, credentialsRequestReceiver,
                new IntentFilter("SECRET_DJ_CREDENTIALS_REQUEST"));
        registerAppReceiver(appContext, credentialsReceiver,
                new IntentFilter("SECRET_DJ_SAVE_CREDENTIALS_REQUEST"));
        registerAppReceiver(appContext, checkInReceiver,
                new IntentFilter("SECRET_DJ_CHECK_IN_REQUEST"));
    }

    private static void registerAppReceiver(Context context, BroadcastReceiver receiver,
                                            IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED exists only from API 33. It keeps other apps from sending these
        // actions to the receivers. Older versions do that with the app's own signature permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // The null scheduler argument makes onReceive run on the main thread, the same as the
            // three-argument form above.
            context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // these calls must stay paired one-to-one with the registrations in onCreate.
        Context appContext = getActivity().getApplicationContext();
        appContext.unregisterReceiver(credentialsRequestReceiver);
        appContext.unregisterReceiver(credentialsReceiver);
        appContext.unregisterReceiver(checkInReceiver);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each step here has a counterpart in onPause: review timer start and cancel, showFragment
        // and clearFragment, CloseEvent and OpenMapEvent, and the summary subscription and its
        // disposal.
        presenter.startReviewTimer();
        registerEventBus();
        presenter.onAttach();
        if (resumeListener != null) {
            resumeListener.onComplete();
        }
        navigationCallback.showFragment(this);
        eventBus.post(new CloseEvent());

        // Restarts the location-summary stream on every resume; onPause disposes it.
        subscribeBalance();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.cancelReviewTimer();
        releaseResources();
        eventBus.post(new OpenMapEvent());
        cancelBalanceSubscription();
    }

    private void onBalanceClicked(View view) {
        // Tapping the balance asks the presenter to refresh.
        presenter.refresh();
    }

    private void onAvatarClicked(View view) {
        navigationCallback.showCancel();
    }

    private void onRetryClicked(View view) {
        retryLoad();
    }

    public final void retryLoad() {
        // Same loadAll as pull-to-refresh but drives the retry and progress widgets: subscribing
        // swaps retry for the progress bar, and doFinally swaps them back whether the load
        // succeeds, fails or is disposed.
        addDisposable(presenter
                .loadAll()
                .doOnSubscribe(disposable -> showLoadingState(disposable))
                .doFinally(() -> showRetryState())
                .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace)
        );
    }

    private void showLoadingState(Disposable disposable) {
        // Posted to the main thread because doOnSubscribe and doFinally run on whatever thread
        // loadAll's stream uses; the disposable argument is not used.
        CollectionUtils.runOnMainThread(this::showLoading);
    }

    private void showRetryState() {
        CollectionUtils.runOnMainThread(this::hideLoadingIndicator);
    }

    public final void cancelBalanceSubscription() {
        // Does nothing when no subscription has been made yet; the field keeps the disposed handle
        // afterwards.
        CollectionUtils.ifNotNull(balanceSubscription, Disposable::dispose);
    }

    private void onTopUpTimeoutDialogClicked(View view) {
        navigationCallback.showAll();
    }

    private void onErrorDialogCancel(View view) {
        navigationCallback.goBack();
    }

    private void onErrorDialogRetry(View view) {
        presenter.reload();
    }

    private void onTopUpDialogClicked(View view) {
        presenter.onSecondTopUp();
    }

    private void onTopUpClicked(View view) {
        presenter.onFirstTopUp();
    }

    private void loadTitleBrandImage(ImageView imageView) {
        // Prefers the Android-specific drawable when the resource manager has one, otherwise the
        // generic title_brand_image.
        final Drawable drawable =
                resourceManager.hasDrawable("title_brand_image_android")
                        ? resourceManager.getDrawable("title_brand_image_android")
                        : resourceManager.getDrawable("title_brand_image");
        imageView.setImageDrawable(drawable);
    }

    private void loadBackgroundImage(ImageView imageView) {
        // Same fallback as the title image: the Android-specific background when present,
        // otherwise simple_anchor_background.
        final Drawable drawable =
                resourceManager
                        .hasDrawable("simple_anchor_background_android") ? resourceManager
                        .getDrawable("simple_anchor_background_android") : resourceManager
                        .getDrawable("simple_anchor_background");
        imageView.setImageDrawable(drawable);
    }

    private void bindRetryButton(Button button) {
        button.setOnClickListener(view -> onRetryClicked(view));
    }

    public final void updateBalanceVisibility() {
        if (balanceContainer == null || balanceText == null) {
            return;
        }

        // The balance shows only when prepay is on, a user is logged in and a payments provider is
        // set; for example, a logged-out user on a prepay setup gets the container hidden.
        final boolean shouldDisplay = featureFlags.isPrepay()
                && storageHelper.isLoggedIn()
                && accountStatusSource.getPaymentsProvider() != TenantSettingsRepository.PaymentsProvider.UNDEFINED;

        if (shouldDisplay) {
            balanceContainer.setVisibility(View.VISIBLE);
            balanceContainer.setOnClickListener(this::onBalanceClicked);
            // Only in the shown case is a click listener attached and the stored user's balance
            // formatted with cents.
            balanceText.setText(CurrencyFormatter.formatAmountWithCents(getResources(),
                    storageHelper.getUser().getBalance()));
        } else {
            balanceContainer.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        // Loading state: retry hidden and progress shown; hideLoadingIndicator reverses both.
        CollectionUtils.ifNotNull(retryButton, button -> button.setVisibility(View.GONE));
        CollectionUtils.ifNotNull(loadingIndicator, progressBar -> progressBar.setVisibility(View.VISIBLE));
    }

    private void hideLoadingIndicator() {
        CollectionUtils.ifNotNull(retryButton, button -> button.setVisibility(View.VISIBLE));
        CollectionUtils.ifNotNull(loadingIndicator, progressBar -> progressBar.setVisibility(View.GONE));
    }

    public final void updateAvatar() {
        if (avatarImage == null) {
            return;
        }
        // Draws the avatar and makes it tappable; skipped entirely when the layout has no avatar
        // view.
        avatarManager.displayAvatar(avatarImage);
        avatarImage.setOnClickListener(this::onAvatarClicked);
    }

    public final void subscribeBalance() {
        // Drops any earlier stream first, so a repeated call does not leave the old one posting
        // LocationsEvent.
        cancelBalanceSubscription();

        // Each emitted list is reposted on the bus as LocationsEvent; an error ends the stream and
        // shows its message through the check-in error display.
        Disposable disposable = presenter.getLocationSummaries().subscribe(this::postLocationSummaries, error -> showCheckInError(error));

        addDisposable(disposable);
        // Kept both in the shared disposables and in balanceSubscription so it can be cancelled on
        // its own.
        balanceSubscription = disposable;
    }

    private void showCheckInError(Throwable throwable) {
        showCheckInErrorMessage(throwable.getMessage());
    }

    public void postLocationSummaries(List<LocationSummary> locationSummaries) {
        eventBus.post(new LocationsEvent(locationSummaries));
    }

    /**
     * Each SearchEvent re-runs the location permission request.
     */
    @Subscribe
    public void locationPermissionRequest(SearchEvent search) {
        requestLocationPermission();
    }

    @Subscribe
    public void onUserDataUpdated(UserEvent userEvent) {
        // The analytics user is set even when the event carries null; the avatar is redrawn only
        // for a non-null user and an existing avatar view.
        AnalyticsManager.getInstance().setUser(userEvent.user);
        if (userEvent.user != null && avatarImage != null) {
            avatarManager.displayAvatar(avatarImage);
        }
    }

    @Subscribe
    public void onUserBalanceChanged(Amount2 amount) {
        if (balanceText != null) {
            balanceText.setText(
                    CurrencyFormatter.formatAmountWithCents(getResources(), amount.getValue()));
        }
    }

    @Subscribe
    public void onAvatarChanged(QrCodeEvent qrCodeEvent) {
        if (avatarImage != null) {
            avatarImage.setImageDrawable(avatarManager.createRoundedBitmap(qrCodeEvent.bitmap));
        }
    }

    @Subscribe
    public void onUserCheckInStatusChanged(CheckinEvent checkinEvent) {
        // The check-in module is updated straight from the event's check-in.
        mainPagerAdapter.updateCheckin(checkinEvent.checkin);
    }

    @Subscribe
    public void onExternalLoyaltyAccountCreated(ShowLoginEvent event) {
        eventBus.post(new ModuleEvent(ModuleType.AWARDS));
    }

    @Subscribe
    public void onCurrentOrderOC2Changed(OrderV4Event event) {
        mainPagerAdapter.updateOrderAhead(event.order);
    }

    @Subscribe
    public void onCurrentOTTChanged(OrderV4DetailEvent event) {
        mainPagerAdapter.updateTableOrder(event.order);
    }

    @Subscribe
    public void onPreorderOC1Pending(OrderEvent event) {
        mainPagerAdapter.updatePreorder(event.order);
    }

    @Subscribe
    public void onPreorderOC1UpdateTick(OrderDetailEvent event) {
        mainPagerAdapter.updatePreorder(event.order);
    }

    @Subscribe
    public void onPreorderOC1Error(MessageEvent event) {
        // Shows the message as the dialog title, then clears the preorder module by passing null.
        final CustomDialog errorDialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_PREORDER_ERROR,
                event.message);
        UiUtils.showDialogSafely(errorDialog, getChildFragmentManager());
        mainPagerAdapter.updatePreorder(null);
    }

    @Subscribe
    public void refreshData(ScanEvent scanEvent) {
        presenter.checkOut();
    }

    @Subscribe
    public void validateCheckInStatus(ResetEvent resetEvent) {
        mainPagerAdapter.updateCheckin(storageHelper.getCheckin());
    }

    @Subscribe
    public void userTabChanged(OrderV4ListEvent event) {
        // One list event updates both the tabs and pay-at-table modules with the same order.
        mainPagerAdapter.updateTabs(event.order);
        mainPagerAdapter.updatePayAtTable(event.order);
    }

    @Subscribe
    public void userCheckedIn(CheckinDetailEvent event) {
        if (mainPagerAdapter != null) {
            mainPagerAdapter.updateCheckin(storageHelper.getCheckin());
        }
        eventBus.post(new ModuleEvent(ModuleType.MARKETING));
        eventBus.post(new ModuleEvent(ModuleType.PRIMARY_ACTION));
    }

    @Subscribe
    public void userCheckedOut(CheckinSelectedEvent event) {
        if (mainPagerAdapter != null) {
            mainPagerAdapter.updateCheckin(null);
        }
        eventBus.post(new ModuleEvent(ModuleType.MARKETING));
        eventBus.post(new ModuleEvent(ModuleType.PRIMARY_ACTION));
    }

    public final void requestLocationPermission() {
        // Asks for fine location with two title and body string pairs, one for the rationale and
        // one for the permanently denied case, plus the number 303.
        permissionsManager.checkAndRequest(getBaseActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                getString(R.string.permission_detail_location),
                getString(R.string.permission_detail_location_body),
                getString(R.string.permission_permanently_denied_location_title),
                getString(R.string.permission_permanently_denied_location_body),
                303);
    }
}
