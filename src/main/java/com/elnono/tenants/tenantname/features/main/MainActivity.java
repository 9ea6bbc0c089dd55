/*
 * Main screen that hosts the fragment stack and passes user actions and bus events to the
 * CheckinPresenter. Its start-up order matters. initViews binds the views and sets up the toolbar
 * before the bound fields are read. onPostCreate then tells the presenter the view is ready,
 * handles any referral link, resets the fragment root on a fresh start and acts on intent extras.
 * The methods marked @Subscribe turn Otto bus events into presenter calls. Swipe-to-refresh is
 * only enabled while a fragment is attached, and the attached fragment takes charge of the refresh
 * layout.
 */
package com.elnono.tenants.tenantname.features.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.checkin.presenter.CheckinPresenter;
import app.checkin.presenter.CheckinView;
import app.core.AnalyticsManager;
import app.pepper.events.AppEvents;
import app.ui.base.BaseMvpActivity;
import app.ui.base.MvpFragment;
import app.ui.dialog.DialogType;
import app.util.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.services.fcm.PepperFcmService;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.view.ModuleType;

import androidx.appcompat.app.ActionBar;

import com.squareup.otto.Subscribe;

public class MainActivity extends BaseMvpActivity<CheckinView, CheckinPresenter> implements CheckinView {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.root)
    public ViewGroup root;

    public MainActivity() {
        super(R.layout.activity_home);
    }

    @Override
    public String getScreenName() {
        return "MainActivity";
    }

    @Override
    public int getLayoutId() {
        return R.id.fragmentContainer;
    }

    @Override
    public CheckinView createView() {
        return this;
    }

    @Override
    public void showWelcome() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }

    @Override
    public void showLoading() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, com.elnono.secretdj.R.id.toolbar);
    }


    @Override
    public void onBackStackEmpty() {
        // Location tracking is switched on or off depending on whether the navigation manager
        // reports that it is near the root.
        presenter.setLocationTracking(fragmentNavigationManager.isNearRoot());
    }

    @Override
    public void showTable(String table, int code) {
        // The int code is not shown as text; showErrorCode uses it as the toolbar background
        // colour.
        showErrorCode(code);
        title.setText(table);
    }

    @Override
    public void showError(String message) {
        CustomDialog dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_REFERRAL_FAILURE, message);
        UiUtils.showDialogSafely(dialog, getSupportFragmentManager());
    }

    @Override
    public void initViews() {
        // Binding has to happen first, because setupToolbar and the styling calls read the
        // toolbar, title and refreshLayout fields, which are null until bound.
        ButterKnife.bind(this);
        setupToolbar();
        uiDecorator.styleSwipeRefresh(refreshLayout);
        uiDecorator.styleLinks(title);
        uiDecorator.styleToolbar(toolbar);

    }

    @Override
    public void showErrorCode(int code) {
        toolbar.setBackgroundColor(code);
    }

    @Override
    public void showSuccess() {
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_REFERRAL_SUCCESS);
        UiUtils.showDialogSafely(dialog, getSupportFragmentManager());
    }

    @Override
    public void onFragmentAttached(MvpFragment mvpFragment) {
        // A null fragment turns pull-to-refresh off. Otherwise each attach replaces the listener,
        // so a pull always goes to the most recently attached fragment.
        if (mvpFragment == null) {
            setRefreshEnabled(false);
        } else {
            setRefreshEnabled(true);
            refreshLayout.setOnRefreshListener(() ->
                    applyRefresh(mvpFragment));
        }
    }

    @Override
    public void showEmpty() {
        presenter.showProgress(uiDecorator.getBackgroundColor());
    }

    @Override
    public void onTitleChanged(String title) {

        // action bar
        ActionBar supportActionBar = getSupportActionBar();

        // TextUtils.isEmpty counts null as empty. A null or "" title hides the action bar and
        // clears the table number by passing null, while any other text shows the bar and passes
        // the text on.
        if (!TextUtils.isEmpty(title)) {
            if (supportActionBar != null) {
                supportActionBar.show();
            }

            presenter.showTableNumber(title);
        } else {
            if (supportActionBar != null) {
                supportActionBar.hide();
            }

            presenter.showTableNumber(null);
        }
    }

    private void applyRefresh(MvpFragment mvpFragment) {
        mvpFragment.setupRefreshLayout(refreshLayout);
    }

    public final void handleLocationExtra() {
        if (getIntent().hasExtra("location")) {
            // The extra is read as a Serializable and cast to Location. A check-in only happens
            // when the extra exists.
            Location location = (Location) getIntent().getSerializableExtra("location");
            presenter.checkIn(location);
        }
    }

    @Subscribe
    public void addFavouriteLocation(AppEvents.LocationSelectedEvent event) {
        presenter.addGeofence(event.location);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter is told about location settings only when request code 201 comes back with
        // RESULT_OK. Any other result is handled by the superclass alone.
        if (requestCode == 201 && resultCode==RESULT_OK) {
            presenter.onLocationSettingsResolved();
        }
    }

    @Override
    public void onBackPressed() {
        // First tries to pop a fragment. If nothing was popped, popOrFinish decides whether to pop
        // or close the activity.
        if (!this.fragmentNavigationManager.tryPopFragment()) {
            this.fragmentNavigationManager.popOrFinish();
        }
    }

    public final void handleIntentExtras() {
        Intent intent = getIntent();

        if (intent.hasExtra("fragmentTag")) {
            showFragmentByTag( intent.getStringExtra("fragmentTag"));
            // Removing the extra once it is used means that running this method again on the same
            // intent does not reopen the fragment.
            intent.removeExtra("fragmentTag");
        }

        if (intent.hasExtra("checkin") && intent.getBooleanExtra("checkin", false)) {
            handleLocationExtra();
        }

        if (intent.hasExtra("notificationMessage")) {
            // The message arrives typed as MESSAGE, so displayPushNotificationAsDialog only shows
            // the dialog and does not post the AWARDS module event.
            displayPushNotificationAsDialog(new AppEvents.PushEvent(intent.getStringExtra("notificationMessage"), PepperFcmService.NotificationType.MESSAGE));
        }
    }

    public final void handleReferralLink() {
        // Runs when the intent carries a data URI or a referral code is already stored. For a link
        // with ?code=ABC, ABC is stored, the intent data is cleared so it is not read again, and
        // ABC is submitted. With no link but a stored code, the stored code is submitted again.
        if(getIntent().getData() != null || !storageHelper.getRefCode().isEmpty()) {
            if (getIntent().getData() != null) {
                String code = getIntent().getData().getQueryParameter("code");

                if (code != null) {
                    storageHelper.setRefCode(code);
                }
                getIntent().setData(null);
            }

            String code = storageHelper.getRefCode();
            presenter.submitReferral(code);
        }
    }

    public final void setupToolbar() {
        setSupportActionBar(toolbar);
        // The title display is turned off and the table number is reset to null, so the toolbar
        // starts without a title until onTitleChanged supplies one.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        presenter.showTableNumber(null);
    }

    @Subscribe
    public void displayPushNotificationAsDialog(AppEvents.PushEvent event) {
        // The dialog text comes from event.action. A CREDIT notification also posts a ModuleEvent
        // so that the AWARDS module opens.
        CustomDialog dialog = CustomDialog.newInstanceWithTitleAndText(DialogType.DIALOG_MESSAGE, getString(R.string.dialog_notification_recevied_text),event.action);
        UiUtils.showDialogSafely(dialog, getSupportFragmentManager());
        if(event.service== PepperFcmService.NotificationType.CREDIT){
            eventBus.post(new AppEvents.ModuleEvent(ModuleType.AWARDS));
        }
    }

    public void clearFragmentStack() {
        navigationCallback.clearStack();
    }

    public void resetFragments() {
        navigationCallback.resetRoot();
    }

    public void setRefreshEnabled(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    public final void showFragmentByTag(String tag) {
        // Only two tags do anything. fragPreOrder opens the order menu for the location extra, and
        // fragUserDetails clears the stack before showing user details. Any other tag is ignored.
        switch (tag) {
            case "fragPreOrder":
                Location location = (Location) getIntent().getSerializableExtra("location");
                navigationCallback.showOrderMenu(location);
                break;
            case "fragUserDetails":
                clearFragmentStack();
                navigationCallback.showUserDetails();
                break;
        }
    }

    @Subscribe
    public void logout(AppEvents.ShareEvent event) {
        presenter.logout();
    }

    @Subscribe
    public void onChoosePhotoRequest(AppEvents.LogoutEvent event) {
        AnalyticsManager.getInstance().logProfileAddPhotoChoosePhotoPressed();
        presenter.choosePhoto();
    }

    @Subscribe
    public void onGetUserFailed(AppEvents.SettingsEvent event) {
        presenter.logout();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The presenter is told the view is ready before the referral code is submitted or any
        // extra opens a fragment.
        presenter.onViewReady();
        handleReferralLink();
        // Only a fresh start resets the root. On recreation, a non-null savedInstanceState keeps
        // the fragments that were restored.
        if (savedInstanceState == null) {
            resetFragments();
        }
        handleIntentExtras();
    }

    @Subscribe
    public void onRefreshComplete(AppEvents.ReloadEvent event) {
        // Any ReloadEvent stops the refresh spinner.
        refreshLayout.setRefreshing(false);
    }

    @Subscribe
    public void onRequestLocationUpdatesEvent(AppEvents.CloseEvent event) {
        presenter.startLocationTracking();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. An empty array, as happens when the request is
        // cancelled, or a denial returns with no action. Request code 303 is then passed on as the
        // location permission being granted.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        switch (requestCode) {
            case 303:
                presenter.onLocationPermissionGranted();
                break;
        }
    }

    @Subscribe
    public void onStopLocationUpdatesEvent(AppEvents.OpenMapEvent event) {
        presenter.stopLocationUpdates();
    }

    @Subscribe
    public void onTakePhotoRequest(AppEvents.ProfileEvent event) {
        AnalyticsManager.getInstance().logProfileAddPhotoTakePhotoPressed();
        presenter.takePhoto();
    }

    @Subscribe
    public void refreshLastLocation(AppEvents.RewardsEvent event) {
        // Runs on a RewardsEvent and reloads the nearby location.
        presenter.loadNearbyLocation();
    }

    @Subscribe
    public void removeFavouriteLocation(AppEvents.LocationEvent event) {
        // Runs on a LocationEvent and sets the presenter's location.
        presenter.setLocation(event.location);
    }

    @Override
    public void showConsentDialog() {
        this.navigationCallback.openConsentFlow();
    }
}
