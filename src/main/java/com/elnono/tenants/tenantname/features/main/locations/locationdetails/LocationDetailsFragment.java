/*
 * Shows the details screen for one location, which the presenter loads by the id that newInstance
 * stores under "location" in the arguments. onCreate asks the presenter to load that id, and
 * initViews styles the fixed views and subscribes to presenter.observeLocation. Each location it
 * emits fills the image, description, contact lines, social icons and a column of buttons built
 * from the location's button list. Most taps go straight to presenter methods, and buttons that
 * need an account open the login screen when nobody is logged in. The check-in and tab buttons are
 * kept in fields so that check-in events from the event bus can relabel them later against the
 * stored check-in.
 */
package com.elnono.tenants.tenantname.features.main.locations.locationdetails;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;
import com.elnono.tenants.tenantname.ui.customViews.StaredButton;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.checkin.Checkin;
import com.dorvono.peppersdk.model.locations.Links;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.view.BannerSize;
import com.dorvono.peppersdk.model.view.ItemType;

import androidx.appcompat.widget.AppCompatButton;
import androidx.transition.TransitionManager;

import app.ui.base.MvpFragment;
import app.judo.util.ChainedClickListener;
import app.pepper.events.AppEvents;
import app.cache.PreferenceStore;
import app.location.details.contract.LocationDetailsPresenter;
import app.location.details.contract.LocationDetailsView;
import app.core.AnalyticsManager;
import app.core.TenantSettingsRepository;
import app.module.ui.TemplatedUiSettings;
import app.ui.dialog.DialogType;
import app.menu.listeners.ClickListenerFactory;
import app.util.ImageLoader;
import app.util.TextViewUtils;
import app.util.UiUtils;

import com.squareup.otto.Subscribe;

import java.util.Map;

public class LocationDetailsFragment extends MvpFragment<LocationDetailsView, LocationDetailsPresenter>
        implements LocationDetailsView {



    /**
     * Returned as the screen title. It stays empty until a location loads; onLocationLoaded then
     * sets it and calls notifyActivityScreen so the host can read it again.
     */
    public String locationTitle = "";

    @Override
    public String getScreenTitle() {
        return locationTitle;
    }

    @BindView(R.id.descriptionShowMoreText)
    public TextView showMoreDescriptionText;

    @BindView(R.id.description)
    public TextView description;

    @BindView(R.id.imageView)
    public ImageView imageView;

    @BindView(R.id.share)
    public ImageView share;

    @BindView(R.id.imageViewContainer)
    public RoundedFrameLayout imageViewContainer;

    @BindView(R.id.directions)
    public Button directions;

    @BindView(R.id.buttons)
    public LinearLayout buttons;

    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.telephone)
    public TextView telephone;
    @BindView(R.id.email)
    public TextView email;

    @BindView(R.id.citymapper)
    public ImageView citymapper;
    @BindView(R.id.hailo)
    public ImageView hailo;
    @BindView(R.id.uber)
    public ImageView uber;

    @BindView(R.id.facebook)
    public ImageView facebook;
    @BindView(R.id.twitter)
    public ImageView twitter;

    @BindView(R.id.favouritesToggle)
    public StaredButton favouritesToggle;

    @BindView(R.id.foursquare)
    public ImageView foursquare;
    @BindView(R.id.instagram)
    public ImageView instagram;

    /**
     * Supplies the tint colour for the show-more text and the contact lines, and is passed to the
     * favourites star when it is configured.
     */
    public TemplatedUiSettings colorPalette;
    /**
     * Read only in initViews, where it helps decide whether the favourites star is shown at all.
     */
    public PreferenceStore sessionManager;
    /**
     * Builds the type-specific click listeners for the buttons created from the location's button
     * list.
     */
    public ClickListenerFactory actionFactory;
    /**
     * The favourites star is shown only when this reports that multiple locations are enabled.
     */
    public TenantSettingsRepository favouritesHelper;

    /**
     * Line limit of the collapsed description, read from an integer resource.
     * isDescriptionExpanded treats Integer.MAX_VALUE as expanded, so this value must stay below
     * it.
     */
    public int collapsedMaxLines;
    /**
     * Set in addLocationButtons for a CHECKIN item, and null until then; updateCheckinButton does
     * nothing while it is null. If the list holds several CHECKIN items, only the last one is
     * kept. The title field holds the label that is restored when the user is not checked in.
     */
    public Button checkinButton;
    public String checkinButtonTitle;
    /**
     * Set in the same way for a TABS item, with its title restored when no tab is active at this
     * location.
     */
    public Button tabsButton;
    public String tabsButtonTitle;

    @Override
    public String getScreenName() {
        return "fragLocationsDetails";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_locations_details;
    }

    @Override
    public LocationDetailsView getMvpView() {
        return this;
    }

    /**
     * Runs before any location arrives, so the star starts unstarred and is set from
     * presenter.isFavourite once onLocationLoaded runs.
     */
    @Override
    public void initViews() {

        // The star needs both a logged-in user and multiple locations enabled. Otherwise it is
        // GONE and cannot be tapped.
        if (sessionManager.isLoggedIn() && favouritesHelper.isMultipleLocationsEnabled()) {
            favouritesToggle.configure(
                    getString(R.string.favourites_remove),
                    getString(R.string.favourites_add),
                    colorPalette);

            favouritesToggle.setStar(false);
        } else {
            favouritesToggle.setVisibility(View.GONE);
        }

        uiDecorator.applyCornerRadius(imageViewContainer);

        collapsedMaxLines = getResources().getInteger(R.integer.locationDetailsMaxLines);
        description.setMaxLines(collapsedMaxLines);
        uiDecorator.styleTextAndLinks(description);

        uiDecorator.styleButtonText(directions);
        showMoreDescriptionText.setTextColor(colorPalette.getTintColour());
        ViewCompat.setBackgroundTintList(
                showMoreDescriptionText,
                ColorStateList.valueOf(uiDecorator.getUiSettings().getTintColour()));

        share.setImageTintList(ColorStateList.valueOf(uiDecorator.getUiSettings().getTintColour()));

        // The subscription joins the fragment's disposables. Errors are only printed, so the
        // screen keeps its styled but empty views.
        addDisposable(presenter.observeLocation()
                .subscribe(this::onLocationLoaded, Throwable::printStackTrace));
    }

    /**
     * Called for each location the presenter emits. The image is loaded only when its URL is
     * non-null and not blank, so a URL of spaces alone is skipped.
     */
    public final void onLocationLoaded(Location location) {
        this.locationTitle = location.getTitle();
        notifyActivityScreen();

        if (location.getMainImageUrl() != null && !location.getMainImageUrl().trim().isEmpty()) {
            ImageLoader.loadImageWithoutPlaceholder(
                    imageView,
                    location.getMainImageUrl(),
                    true,
                    true,
                    BannerSize.FAVOURITE);
        }

        description.setText(location.getDescription());
        // After every layout change, this checks again at the view's current width whether the
        // show-more toggle is needed.
        description.addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                updateDescriptionLines(location, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        addLocationButtons(location);
        updateSocialLinks(location);
        bindContacts(location);
        favouritesToggle.setStar(presenter.isFavourite());
    }

    @Override
    public void setCheckedIn(boolean checkedIn) {
        favouritesToggle.setStar(checkedIn);
    }

    /**
     * For each entry in the location's button list, creates a full-width button with a bottom
     * margin, styles it as primary or secondary, chooses a listener by item type and appends it to
     * the buttons container. Login state is read once before the loop, so every button uses the
     * same value. For example, when logged out, PREORDER, CHECKIN and TABS buttons all get the
     * login listener, while a BROWSER button still opens its URL.
     */
    public final void addLocationButtons(Location l) {
        final boolean isLoggedIn = storageHelper.isLoggedIn();

        final View.OnClickListener LOGIN = LOGIN_CLICK_LISTENER();
        for (final Location.LocationButton b : l.getButtons()) {
            View.OnClickListener clickListener = null;

            final Button button = new AppCompatButton(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin =
                    getResources().getDimensionPixelSize(com.elnono.secretdj.R.dimen.medium_padding);
            button.setLayoutParams(layoutParams);
            button.setText(b.getTitle());
            button.setAllCaps(false);
            // Check-in and tab buttons are stored and relabelled from the stored state as soon as
            // they are created, before their listener is chosen.
            if (b.getItemType() == ItemType.CHECKIN) {
                checkinButton = button;
                checkinButtonTitle = b.getTitle();
                updateCheckinButton(l.get_id());
            } else if (b.getItemType() == ItemType.TABS) {
                tabsButton = button;
                tabsButtonTitle = b.getTitle();
                updateTabsButton(l);
            }

            if (b.getStyle() == Location.Style.PRIMARY) {
                uiDecorator.styleButtonText(button);
            } else {
                uiDecorator.styleSecondaryText(button);
            }

            // Any item type without a case leaves clickListener null, and that null is passed to
            // ChainedClickListener.combine unchanged.
            switch (b.getItemType()) {
                case BROWSER:
                    clickListener = actionFactory.urlListener(b.getUrl());
                    break;
                case OPENING_TIMES:
                    // With no alternative text (null or empty), the opening-times dialog is shown.
                    // Otherwise a link listener opens the alternative text under the opening-times
                    // title.
                    if (l.getAlternativeOpeningHoursText() == null || l.getAlternativeOpeningHoursText().isEmpty()) {
                        clickListener = OPENING_TIMES_CLICK_LISTENER();
                    } else {
                        clickListener = actionFactory.linkListener(getString(R.string.opening_times_screen_title), l.getAlternativeOpeningHoursText());
                    }
                    break;
                case PREORDER:
                    clickListener = isLoggedIn
                            ? actionFactory.orderFlowListener(l)
                            : LOGIN;
                    break;
                case CHECKIN:
                    clickListener = isLoggedIn
                            ? actionFactory.checkinAtLocationListener(l)
                            : LOGIN;
                    break;
                case TABS:
                    clickListener = isLoggedIn
                            ? actionFactory.tabsAtLocationListener(l)
                            : LOGIN;
                    break;
                default:
                    break;
            }

            // Each button also reports the location id and its own action to analytics, chained
            // after its type-specific listener.
            button.setOnClickListener(ChainedClickListener.combine(clickListener, () -> {
                AnalyticsManager.getInstance().trackLocationButton(l.get_id(), b.getAction());
            }));

            buttons.addView(button);
        }
    }

    /**
     * A logged-out user is sent to login and nothing is toggled. The star itself is only updated
     * later through setStar.
     */
    @OnClick
    public void onFavouritesChanged() {
        if (!storageHelper.isLoggedIn()) {
            navigationCallback.showLogin();
        } else {
            presenter.toggleFavourite();
        }
    }

    /**
     * Each call returns a new listener. addLocationButtons calls it once and shares that listener
     * across all its buttons.
     */
    public final View.OnClickListener LOGIN_CLICK_LISTENER() {
        return this::promptLogin;
    }

    public final View.OnClickListener OPENING_TIMES_CLICK_LISTENER() {
          return this::showOpeningTimesDialog;
    }


    private void promptLogin(View view) {
        navigationCallback.showLogin();
    }


    /**
     * The dialog text comes from the presenter, not from the location passed to
     * addLocationButtons.
     */
    private void showOpeningTimesDialog(View view) {
        CustomDialog customDialog = CustomDialog.newInstanceWithTitle(
                DialogType.DIALOG_OPENING_TIMES, presenter.getOpeningHoursText());
        UiUtils.showDialogSafely(customDialog, getChildFragmentManager());
    }

    /**
     * Each of address, phone and email is hidden when its value is null and shown in the tint
     * colour otherwise; an empty string is still shown. The address object and the contacts map
     * are read directly, so both must be non-null. Phone and email are looked up under the keys
     * "phone" and "email".
     */
    public final void bindContacts(Location l) {
        Map<String, String> contact = l.getContacts();
        if (l.getAddress().getFullAddress() == null) {
            address.setVisibility(View.GONE);
        } else {
            address.setText(l.getAddress().getFullAddress());
            address.setTextColor(colorPalette.getTintColour());
        }

        if (contact.get("phone") == null) {
            telephone.setVisibility(View.GONE);
        } else {
            telephone.setText(contact.get("phone"));
            telephone.setTextColor(colorPalette.getTintColour());
        }

        if (contact.get("email") == null) {
            email.setVisibility(View.GONE);
        } else {
            email.setText(contact.get("email"));
            email.setTextColor(colorPalette.getTintColour());
        }
    }

    /**
     * When the location has no links, every icon keeps the visibility set in the layout. Otherwise
     * each icon follows its own enabled flag.
     */
    public final void updateSocialLinks(Location l) {
        Links links = l.getLinks();
        if (links != null) {
            twitter.setVisibility(links.twitterEnabled() ? View.VISIBLE : View.GONE);
            citymapper.setVisibility(links.citymapperEnabled() ? View.VISIBLE : View.GONE);
            facebook.setVisibility(links.facebookEnabled() ? View.VISIBLE : View.GONE);
            hailo.setVisibility(links.hailoEnabled() ? View.VISIBLE : View.GONE);
            instagram.setVisibility(links.instagramEnabled() ? View.VISIBLE : View.GONE);
            uber.setVisibility(links.uberEnabled() ? View.VISIBLE : View.GONE);
            foursquare.setVisibility(links.foursquareEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showError(String message) {
        showRestError(message);
    }

    /**
     * The id is stored under "location", which onCreate and onUserCheckedIn read back, so the key
     * must match in all three places.
     */
    public static LocationDetailsFragment newInstance(String locationID) {
        final LocationDetailsFragment f = new LocationDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("location", locationID);
        f.setArguments(bundle);

        return f;
    }

    @OnClick
    public void startCityMapper() {
        presenter.openCitymapper();
    }

    @OnClick
    public void startHailo() {
        presenter.openHailo();
    }

    @OnClick
    public void startUber() {
        presenter.openUber();
    }

    @OnClick
    public void gotoFacebook() {
        presenter.openFacebook();
    }

    @OnClick
    public void gotoFoursquare() {
        presenter.openFoursquare();
    }

    @OnClick
    public void startTwitter() {
        presenter.openTwitter();
    }

    @OnClick
    public void startInstagram() {
        presenter.openInstagram();
    }

    @OnClick
    public void onTelButtonClicked() {
        presenter.dialPhone();
    }

    @OnClick
    public void onEmailClicked() {
        presenter.sendEmail();
    }

    @OnClick
    public void onDirectionsButtonClicked() {
        presenter.openMaps();
    }

    @OnClick
    public void startShare() {
        presenter.shareLocation();
    }

    /**
     * Switches between the collapsed limit and unlimited lines, which is the state
     * isDescriptionExpanded reads.
     */
    @OnClick
    public void onDescriptionClick() {
        setDescriptionExpanded(!isDescriptionExpanded());
    }

    public final boolean isDescriptionExpanded() {
        return description.getMaxLines() == Integer.MAX_VALUE;
    }

    public final void setDescriptionExpanded(boolean expanded) {
        // Starts a delayed transition on the fragment's root so the change in height animates.
        // getView must be non-null, so this may run only while the view exists.
        TransitionManager.beginDelayedTransition((ViewGroup) getView());

        description.setMaxLines(expanded ? Integer.MAX_VALUE : collapsedMaxLines);
    }

    private void updateDescriptionLines(
            Location location,
            View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        // The local description string hides the TextView field with the same name. The text size
        // and the view's new width, right - left, are what go into the measurement.
        float paint = description.getTextSize();
        String description = location.getDescription();

        final boolean expanded = isDescriptionExpanded();

        // The toggle is needed when the unconstrained description takes more lines than the collapsed limit.
        final boolean needsShowMore = TextViewUtils.measureTextWidth(paint, description, right - left) > collapsedMaxLines;
        updateShowMore(needsShowMore, expanded);
    }

    /**
     * Writes visibility and text only when they differ from the current values, because this runs
     * on every layout change of the description. For example, needsShowMore true and not expanded
     * gives VISIBLE with the show-more string; expanded gives the show-less string.
     */
    public final void updateShowMore(boolean needsShowMore, boolean descriptionExpanded) {
        final int show = needsShowMore ? View.VISIBLE : View.GONE;
        final String text = descriptionExpanded
                ? getString(R.string.location_details_show_less)
                : getString(R.string.location_details_show_more);

        if (show != showMoreDescriptionText.getVisibility()) {
            showMoreDescriptionText.setVisibility(show);
        }

        if (!TextUtils.equals(showMoreDescriptionText.getText(), text)) {
            showMoreDescriptionText.setText(text);
        }

        // Lay the toggle out again once the description has changed.
        showMoreDescriptionText.post(this::relayoutShowMoreText);
    }

    private void relayoutShowMoreText() {
        showMoreDescriptionText.requestLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts loading in onCreate, before initViews subscribes to the result. getArguments must
        // be non-null, so the fragment must be built through newInstance.
        presenter.loadLocation(getArguments().getString("location"));
    }

    /**
     * Both check-in events re-read the stored check-in. A check-in compares it with this screen's
     * location id; a check-out compares it with the location id carried by the event.
     */
    @Subscribe
    public void onUserCheckedIn(AppEvents.CheckinDetailEvent event) {
        updateCheckinButton(getArguments().getString("location"));
    }

    @Subscribe
    public void onUserCheckedOut(AppEvents.CheckinSelectedEvent event) {
        updateCheckinButton(event.checkin.getLocationId());
    }

    /**
     * The user counts as checked in when the stored check-in's location id equals locationId;
     * TextUtils.equals also counts two nulls as equal. For example, with a stored check-in at "A",
     * calling with "A" shows the checkout label and calling with "B" restores the original title.
     */
    public final void updateCheckinButton(String locationId) {
        if (checkinButton == null) return;

        Checkin userCheckin = storageHelper.getCheckin();
        boolean isCheckedIn = userCheckin != null
                && TextUtils.equals(userCheckin.getLocationId(), locationId);

        if (isCheckedIn) {
            checkinButton.setText(R.string.cta_checkout);
        } else {
            checkinButton.setText(checkinButtonTitle);
        }
    }

    /**
     * The tab label reads as active only when the stored current tab belongs to this location.
     * Otherwise the title from the button list is restored.
     */
    public final void updateTabsButton(Location location) {
        if (tabsButton == null) return;
        OrderV4 order = storageHelper.getCurrentTab();
        if (order != null && TextUtils.equals(order.getLocationId(), location.get_id())) {
            tabsButton.setText(R.string.cta_tab_active);
        } else {
            tabsButton.setText(tabsButtonTitle);
        }
    }

}
