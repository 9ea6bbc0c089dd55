/*
 * Turns navigation requests from one host activity into screen changes: fragment swaps through the
 * FragmentNavigator, dialogs and sheets, and activity launches by Intent. Most screen methods
 * build a fragment through its factory and set any enter, exit or shared-element transitions. They
 * then make one navigator call, and the call chosen (replaceFragment, replaceKeepRoot,
 * resetAndReplace, addFragment) decides what happens to the back stack. Several order-start
 * methods start at once when the location is open now; otherwise they show a closed-location
 * warning whose second button starts the order anyway.
 */
package app.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;
import androidx.transition.TransitionSet;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.elnono.tenants.tenantname.features.main.browser.BrowserActivity;
import com.elnono.tenants.tenantname.features.main.locations.locationdetails.LocationDetailsFragment;
import com.elnono.tenants.tenantname.features.main.locations.locationdialog.LocationsDialogFragment;
import com.elnono.tenants.tenantname.features.main.locations.locationslist.LocationsAdapter;
import com.elnono.tenants.tenantname.features.main.locations.locationslist.LocationsFragment;
import com.elnono.tenants.tenantname.features.main.refer.ReferFragment;
import com.elnono.tenants.tenantname.features.main.vouchers.VouchersFragment;
import com.elnono.tenants.tenantname.features.preorder.PreOrderActivity;
import com.elnono.tenants.tenantname.features.preorder.activeorder.ActiveOrderFragment;
import com.elnono.tenants.tenantname.features.preorder.basket.BasketFragment;
import com.elnono.tenants.tenantname.features.preorder.main.PreOrderFragment;
import com.elnono.tenants.tenantname.features.preorder.menufilters.FiltersFragment;
import com.elnono.tenants.tenantname.features.preorder.productdetails.ProductDetailsFragment;
import com.elnono.tenants.tenantname.features.preorder_oc2.PreOrderOC2Activity;
import com.elnono.tenants.tenantname.features.start_order.start.main.StartOrderActivity;
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity;
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.awards.Award;
import com.dorvono.peppersdk.model.events.Action;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.locations.OpeningHours;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.view.ItemType;
import com.dorvono.peppersdk.model.view.ModuleItemProperties;

import androidx.transition.Fade;

import app.ui.base.BaseDialogFragment;
import app.ui.base.BaseMvpActivity;
import app.ui.base.MvpFragment;
import app.core.LegalDocumentLoader;
import app.pepper.events.menu.Product;
import app.signup.activation.ActivationFragment;
import app.signup.dob.EnterDobFragment;
import app.gdpr.presentation.GdprEnrollmentFragment;
import app.auth.presenter.LoginFragment;
import app.login.reset.ResetFragment;
import app.resetpassword.ui.ResetPasswordFragment;
import app.signup2.SignUpFragment;
import app.bill.checkout.presenter.BillCheckoutFragment;
import app.bill.claim.BillSplitByItemFragment;
import app.bill.view.ViewBillFragment;
import app.about.AboutFragment;
import account.sections.AccountFragment;
import app.receipt.ActionDetailsFragment;
import app.ui.actions.ActionsFragment;
import loyalty.physicalstamp.award.presenter.AwardActionFragment;
import app.reward.details.RewardDetailsDialog;
import account.activation.AddSecondaryCredentialFragment;
import app.debug.settings.DebugFragment;
import app.markdown.ui.MarkdownFragment;
import app.feature.nativescreen.NativeScreenFragment;
import app.onboarding.facebook.OnboardingFragment;
import app.payment.autotopup.RegisteredPaymentMethodFragment;
import app.location.details.presenter.MainFragment;
import preferences.tip.TipPreferencesFragment;
import f.k.a.a.g.c.userdetails.UserDetailsFragment;
import app.preorder.basketview.PreOrderBasketFragment;
import app.checkout.preorder.PreOrderCheckoutFragment;
import app.preorder.menu2.PreOrderMenuFragment;
import app.order.active.ActiveOrderFragment2;
import app.preorder.productdetails.ProductDetailsOc2Fragment;
import preorder.dialog.SimpleProductDialog;
import app.features.startorder.PaymentType;
import app.tabs.start.OpenOrJoinTabFragment;
import app.ui.dialog.DialogType;
import app.util.AppRestarter;
import app.util.UiUtils;

import io.reactivex.Completable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class Navigator {

    /**
     * Host activity. It supplies the Context for Intents, the support FragmentManager for dialogs,
     * and its own message, dialog and fragment-attach hooks.
     */
    public final BaseMvpActivity<?, ?> activity;
    /**
     * Performs every fragment transaction, pop and sheet display made by this class; both fields
     * are set once in the constructor and are not null-checked.
     */
    public final FragmentNavigator navigationManager;

    public Navigator(BaseMvpActivity<?, ?> activity, FragmentNavigator navigationManager) {
        this.activity = activity;
        this.navigationManager = navigationManager;
    }

    /**
     * Same as navigateToPaymentMethod(false).
     */
    public void navigateToPaymentMethod() {
        navigateToPaymentMethod(false);
    }

    /**
     * Passes a null order id to the OTT launcher in startOttOrder(String).
     */
    public void startOttOrder() {
        startOttOrder(null);
    }

    /**
     * Passes a null order id to the PAT launcher in startPatOrder(String).
     */
    public void startPatOrder() {
        startPatOrder(null);
    }

    /**
     * Opens the URL with no extra parameters; url must still be non-null.
     */
    public void openUrl(String url) {
        openUrl(url, null);
    }

    /**
     * Same as navigateToRoot(null), so the new MainFragment gets a null resume listener.
     */
    public void resetRoot() {
        navigateToRoot(null);
    }

    public void showLocations() {
        // Unlike selectLocation, no item type and no click listener are given to this list.
        LocationsFragment f = LocationsFragment.newInstance();
        navigationManager.replaceKeepRoot(f);
    }

    public void showProductWithCallback(Product product, Function2<? super Product, ? super Integer, Unit> callback) {
        // The callback is handed to the dialog, which calls it with a Product and an Integer; the
        // dialog goes through the navigator's showDialog, not UiUtils.
        SimpleProductDialog dialog = SimpleProductDialog.Companion.newInstance(product, callback);
        navigationManager.showDialog(dialog);
    }

    public void showFaq() {
        // showAssetTerms and showTerms differ from this only in the legal asset passed.
        MarkdownFragment fragment = MarkdownFragment.Companion.newInstance$default(MarkdownFragment.COMPANION, LegalDocumentLoader.LegalAsset.ASSET_FAQ, null, 2, null);
        navigationManager.replaceFragment(fragment);
    }

    public void showMessage(String title, String message) {
        // Delegates straight to the activity; no fragment or dialog is created here.
        activity.showTitledMessage(title, message);
    }

    public void clearFragment() {
        // Passes null to the same activity hook that showFragment feeds with a real fragment.
        activity.onFragmentAttached(null);
    }

    public void showStats() {
        AboutFragment aboutFragment = AboutFragment.Companion.newInstance();
        navigationManager.replaceKeepRoot(aboutFragment);
    }

    public void showVouchers() {
        VouchersFragment f = VouchersFragment.newInstance();
        navigationManager.replaceKeepRoot(f);
    }

    public void showFragment(MvpFragment<?, ?> fragment) {
        // Only notifies the activity; no transaction goes through navigationManager here.
        activity.onFragmentAttached(fragment);
    }

    public void showAssetTerms() {
        MarkdownFragment fragment = MarkdownFragment.Companion.newInstance$default(MarkdownFragment.COMPANION, LegalDocumentLoader.LegalAsset.ASSET_PRIVACY, null, 2, null);
        navigationManager.replaceFragment(fragment);
    }

    public void showReferrals() {
        ReferFragment f = ReferFragment.newInstance();
        navigationManager.replaceKeepRoot(f);
    }

    public LocationsDialogFragment showLocationsDialog(ItemType type, List<? extends LocationSummary> locations, LocationsAdapter.LocationClickListener clickListener) {
        // The raw List cast lets a list of any LocationSummary subtype reach the factory. The
        // click listener is set before the dialog is shown, and the fragment is returned so the
        // caller keeps a handle to it.
        LocationsDialogFragment fragment = LocationsDialogFragment.newInstance((List) locations, type);
        fragment.setLocationClickListener(clickListener);
        FragmentManager fm = activity.getSupportFragmentManager();
        UiUtils.showDialogSafely(fragment, fm);
        return fragment;
    }

    public void showUserDetails() {
        UserDetailsFragment userDetailsFragment = UserDetailsFragment.companion.create();
        navigationManager.replaceFragment(userDetailsFragment);
    }

    public void openBrowser(String url, String content) {
        // Only content is checked: a null content throws NullPointerException here, while url is
        // passed on unchecked.
        Intrinsics.checkNotNull(content);
        BrowserActivity.Companion.startHtmlBrowser(activity, url, content);
    }

    public void clearStack() {
        // Pops back to the root entry and keeps it, unlike goBack, which may finish the activity.
        navigationManager.popToRoot();
    }

    /**
     * Shows ResetFragment for the given id. Enter and exit slide from different edges, the same
     * pair used by showPendingCredential, showResetSent and onDobRequired.
     */
    public void showOffer(String id) {
        ResetFragment f = ResetFragment.COMPANION.newInstance(id);
        f.setEnterTransition(new Slide(8388613));
        f.setExitTransition(new Slide(8388611));
        navigationManager.replaceFragment(f);
    }

    /**
     * location and orderId must be non-null or checkNotNullParameter throws; sessionOrderRef is
     * not checked and may be null. For example, a location whose hours say open now starts the
     * table order at once, and a closed one shows DIALOG_LOCATION_CLOSED_WARNING instead.
     */
    public void openLocation(Location location, String sessionOrderRef, String orderId) {
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        OpeningHours openingHours = location.getOpeningHours();
        // Throws NullPointerException when the location has no opening hours, before isOpenNow is
        // reached.
        Intrinsics.checkNotNullExpressionValue(openingHours, "location.openingHours");
        if (openingHours.isOpenNow()) {
            PreOrderOC2Activity.Companion.startTableOrder(activity, location, sessionOrderRef, orderId);
            // Returning here keeps the open case from also showing the warning dialog.
            return;
        }
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_LOCATION_CLOSED_WARNING);
        // The listener captures the three arguments, so pressing button two starts exactly the
        // order that was refused above.
        dialog.setButtonTwoListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PreOrderOC2Activity.Companion.startTableOrder(Navigator.this.activity, location, sessionOrderRef, orderId);
            }
        });
        // Shown through the activity's showDialog rather than UiUtils.showDialogSafely.
        showDialog(dialog);
    }

    public void dialPhone(String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call. For
        // example, "5551234" becomes the URI tel:5551234.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        activity.startActivity(callIntent);
    }

    public void showSignInRequired() {
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_SIGN_IN_REQUIRED);
        // Button one leaves for WelcomeActivity: mask 2 makes startActivityDefault pass null
        // extras, and startActivity clears the current task.
        dialog.setButtonOneListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Navigator.startActivityDefault(Navigator.this, WelcomeActivity.class, null, 2, null);
            }
        });
        // Button two only closes this dialog.
        dialog.setButtonTwoListener(new DialogDismissListener(dialog));
        FragmentManager fm = activity.getSupportFragmentManager();
        UiUtils.showDialogSafely(dialog, fm);
    }

    public void openConsentFlow() {
        GdprEnrollmentFragment gdprEnrollmentFragment = GdprEnrollmentFragment.Companion.newInstance();
        // Uses addFragment, so the consent screen is added rather than replacing the current one.
        navigationManager.addFragment(gdprEnrollmentFragment);
    }

    public void showLocationDetails(String locationId) {
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        LocationDetailsFragment locationDetailsFragment = LocationDetailsFragment.newInstance(locationId);
        navigationManager.replaceFragment(locationDetailsFragment);
    }

    public void showLogin() {
        LoginFragment fragment = LoginFragment.Companion.newInstance();
        // The enter and exit slides use different edge values; the exit value matches the one used
        // by showOffer and the other slide-in screens.
        fragment.setEnterTransition(new Slide(80));
        fragment.setExitTransition(new Slide(8388611));
        navigationManager.replaceFragment(fragment);
    }

    /**
     * Shows SignUpFragment with the same transitions as showLogin.
     */
    public void showHistoryScreen() {
        SignUpFragment fragment = SignUpFragment.Factory.create();
        fragment.setEnterTransition(new Slide(80));
        fragment.setExitTransition(new Slide(8388611));
        navigationManager.replaceFragment(fragment);
    }

    public void showStampCard(Award award) {
        Intrinsics.checkNotNullParameter(award, "award");
        // Shown as a dialog on the activity's support FragmentManager, not pushed onto the
        // fragment stack.
        AwardActionFragment actionFragment = AwardActionFragment.Companion.newInstance(award);
        FragmentManager fm = activity.getSupportFragmentManager();
        UiUtils.showDialogSafely(actionFragment, fm);
    }

    public Completable showAndAwait() {
        // The returned Completable is the sheet's own subject, so subscribers follow this
        // particular sheet instance. Each call creates a new sheet with its own Completable.
        AddSecondaryCredentialFragment credentialSheet = AddSecondaryCredentialFragment.Factory.createDefault();
        navigationManager.showSheet(credentialSheet);
        return credentialSheet.getCompleteSubject();
    }

    public Completable verifyPhoneNumber() {
        // Same as showAndAwait but with the phone (second step) sheet.
        AddSecondaryCredentialFragment credentialSheet = AddSecondaryCredentialFragment.Factory.createSecondStep();
        navigationManager.showSheet(credentialSheet);
        return credentialSheet.getCompleteSubject();
    }

    public void showSettings() {
        OnboardingFragment f = OnboardingFragment.Companion.create();
        // resetAndReplace is used by showSettings, navigateToRoot and showBill.
        navigationManager.resetAndReplace(f);
    }

    public void openNativeModule(ModuleItemProperties properties) {
        NativeScreenFragment nativeFragment = NativeScreenFragment.Companion.newInstance(properties);
        // replaceKeepRoot keeps the root entry beneath the native screen, as showLocations and
        // showVouchers do.
        navigationManager.replaceKeepRoot(nativeFragment);
    }

    public void showCheckout() {
        BillCheckoutFragment checkoutFragment = BillCheckoutFragment.Companion.newInstance();
        // Enter and exit use the same slide edge.
        checkoutFragment.setEnterTransition(new Slide(80));
        checkoutFragment.setExitTransition(new Slide(80));
        navigationManager.replaceFragment(checkoutFragment);
    }

    public void showSplitByItem() {
        // Same transition setup as showCheckout.
        BillSplitByItemFragment billSplitByItemFragment = BillSplitByItemFragment.FACTORY.create();
        billSplitByItemFragment.setEnterTransition(new Slide(80));
        billSplitByItemFragment.setExitTransition(new Slide(80));
        navigationManager.replaceFragment(billSplitByItemFragment);
    }

    public void showOrder(OrderV4 order) {
        // Uses the newer order screen for an OrderV4; showActiveOrder uses the other
        // ActiveOrderFragment keyed by a location.
        Intrinsics.checkNotNullParameter(order, "order");
        ActiveOrderFragment2 orderFragment = ActiveOrderFragment2.Factory.newInstance(order);
        navigationManager.replaceFragment(orderFragment);
    }

    public void showActiveOrder(Location nearestLocation) {
        Intrinsics.checkNotNullParameter(nearestLocation, "nearestLocation");
        ActiveOrderFragment fragment = ActiveOrderFragment.newInstance(nearestLocation);
        navigationManager.replaceFragment(fragment);
    }

    public void showPreOrderHeader() {
        PreOrderBasketFragment preOrderFragment = new PreOrderBasketFragment();
        // Slides only the content container while excluding the header container, so the header
        // stays in place during the swap.
        Transition transitionSet = new TransitionSet().addTransition(new Slide(80).addTarget(R.id.contentContainer)).excludeTarget(R.id.incPreOrderHeaderContainer, true);
        // Throws if the chained TransitionSet calls returned null; the string is only the error
        // message.
        Intrinsics.checkNotNullExpressionValue(transitionSet, "TransitionSet()\n        \u2026derHeaderContainer, true)");
        // Enter and exit each receive their own clone instead of sharing one Transition instance.
        preOrderFragment.setEnterTransition(transitionSet.clone());
        preOrderFragment.setExitTransition(transitionSet.clone());
        navigationManager.replaceFragment(preOrderFragment);
    }

    public void showAward(Award award) {
        Intrinsics.checkNotNullParameter(award, "award");
        RewardDetailsDialog rewardPopUpDialog = RewardDetailsDialog.factory.create(award);
        FragmentManager fm = activity.getSupportFragmentManager();
        UiUtils.showDialogSafely(rewardPopUpDialog, fm);
    }

    public void navigateToPaymentMethod(boolean registerOnly) {
        // registerOnly is passed straight to the payment-method screen's factory.
        RegisteredPaymentMethodFragment f = RegisteredPaymentMethodFragment.Companion.newInstance(registerOnly);
        navigationManager.replaceFragment(f);
    }

    /**
     * Same closed-location check as openLocation, but starts online ordering. Both session
     * values may be null.
     */
    public void orderOnline(Location location, String sessionOrderRef, String sessionOrderId) {
        Intrinsics.checkNotNullParameter(location, "location");
        OpeningHours openingHours = location.getOpeningHours();
        Intrinsics.checkNotNullExpressionValue(openingHours, "location.openingHours");
        if (openingHours.isOpenNow()) {
            PreOrderOC2Activity.Companion.startDeliveryOrder(activity, location, sessionOrderRef, sessionOrderId);
            return;
        }
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_LOCATION_CLOSED_WARNING);
        dialog.setButtonTwoListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PreOrderOC2Activity.Companion.startDeliveryOrder(Navigator.this.activity, location, sessionOrderRef, sessionOrderId);
            }
        });
        showDialog(dialog);
    }

    /**
     * Despite the name, this opens OpenOrJoinTabFragment for the given location id.
     */
    public void showLocationInfo(String locationId) {
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        OpenOrJoinTabFragment openOrJoinTabFragment = OpenOrJoinTabFragment.Companion.create(locationId);
        navigationManager.replaceFragment(openOrJoinTabFragment);
    }

    public void openMain(Bundle extras) {
        // Goes through startActivity, so the existing task is cleared and extras are copied when
        // non-null.
        startActivity(MainActivity.class, extras);
    }

    // Applies the default argument for each bit set in mask.
    public static void showToggleScreenDefault(Navigator navigator, boolean registerOnly, int mask, Object marker) {
        if ((mask & 1) != 0) {
            registerOnly = false;
        }
        navigator.navigateToPaymentMethod(registerOnly);
    }

    // Applies the default argument for each bit set in mask.
    public static void startActivityDefault(Navigator navigator, Class<?> activityClass, Bundle extras, int mask, Object marker) {
        if ((mask & 2) != 0) {
            extras = null;
        }
        navigator.startActivity(activityClass, extras);
    }

    public void showPreOrderTransition() {
        PreOrderCheckoutFragment checkoutFragment = new PreOrderCheckoutFragment();
        // Same construction as showPreOrderHeader, but the slide targets the checkout content
        // container.
        Transition transitionSet = new TransitionSet().addTransition(new Slide(80).addTarget(R.id.checkoutContentContainer)).excludeTarget(R.id.incPreOrderHeaderContainer, true);
        Intrinsics.checkNotNullExpressionValue(transitionSet, "TransitionSet()\n        \u2026derHeaderContainer, true)");
        checkoutFragment.setEnterTransition(transitionSet.clone());
        checkoutFragment.setExitTransition(transitionSet.clone());
        navigationManager.replaceFragment(checkoutFragment);
    }

    public void openBasket(Location preorderLocation) {
        Intrinsics.checkNotNullParameter(preorderLocation, "preorderLocation");
        // Opens the basket for the given location with no transitions.
        BasketFragment f = BasketFragment.newInstance(preorderLocation);
        navigationManager.replaceFragment(f);
    }

    public void showPendingCredential(String id) {
        // A null id throws NullPointerException here, before the fragment is built.
        Intrinsics.checkNotNull(id);
        ActivationFragment fragment = ActivationFragment.Companion.newInstance(id);
        fragment.setEnterTransition(new Slide(8388613));
        fragment.setExitTransition(new Slide(8388611));
        navigationManager.replaceFragment(fragment);
    }

    public void showResetSent(String id) {
        // A null id throws NullPointerException here, before the fragment is built.
        Intrinsics.checkNotNull(id);
        ResetPasswordFragment fragment = ResetPasswordFragment.Companion.newInstance(id);
        fragment.setEnterTransition(new Slide(8388613));
        fragment.setExitTransition(new Slide(8388611));
        navigationManager.replaceFragment(fragment);
    }

    public void selectLocation(ItemType itemType, LocationsAdapter.LocationClickListener clickListener) {
        // The listener is set before the transaction, so the list has it from its first display;
        // the root is kept beneath it.
        LocationsFragment f = LocationsFragment.newInstance(itemType);
        f.setOnLocationClickListener(clickListener);
        navigationManager.replaceKeepRoot(f);
    }

    /**
     * Same closed-location check as openLocation, starting with only the location.
     */
    public void showPreorderMenu(Location location) {
        // Unlike openLocation and orderOnline, no session order reference or id is passed on.
        Intrinsics.checkNotNullParameter(location, "location");
        OpeningHours openingHours = location.getOpeningHours();
        Intrinsics.checkNotNullExpressionValue(openingHours, "location.openingHours");
        if (openingHours.isOpenNow()) {
            PreOrderOC2Activity.Companion.startPreOrder(activity, location);
            return;
        }
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_LOCATION_CLOSED_WARNING);
        dialog.setButtonTwoListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PreOrderOC2Activity.Companion.startPreOrder(Navigator.this.activity, location);
            }
        });
        showDialog(dialog);
    }

    public void goBack() {
        // Pops one entry or finishes the activity, unlike clearStack.
        navigationManager.popOrFinish();
    }

    public void startActivity(Class<?> activityClass, Bundle extras) {
        // Using the host activity as Context makes the Intent explicit for activityClass. With
        // these flags, any activities already in the task, this one included, are finished once
        // the new one starts.
        Intent intent = new Intent(activity, activityClass);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(268468224);
        // With null extras the Intent carries no extras at all; otherwise every key in the bundle
        // is copied.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    public void openWelcome(Bundle extras) {
        startActivity(WelcomeActivity.class, extras);
    }

    public void openProductDetails(Product product, boolean isMove) {
        Intrinsics.checkNotNullParameter(product, "product");
        // isMove is passed through unchanged to the product-details factory.
        ProductDetailsFragment productDetailsFragment = ProductDetailsFragment.newInstance(product, isMove);
        navigationManager.replaceFragment(productDetailsFragment);
    }

    public void showPreferences() {
        TipPreferencesFragment f = TipPreferencesFragment.Companion.createFragment();
        navigationManager.replaceFragment(f);
    }

    public void navigateToMenu() {
        PreOrderMenuFragment preOrderMenuFragment = new PreOrderMenuFragment();
        navigationManager.replaceFragment(preOrderMenuFragment);
    }

    public void navigateNext() {
        FiltersFragment f = FiltersFragment.newInstance();
        navigationManager.replaceFragment(f);
    }

    /**
     * Same open-now check as showPreorderMenu, but it starts PreOrderActivity instead of the OC2
     * activity.
     */
    public void showOrderMenu(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        OpeningHours openingHours = location.getOpeningHours();
        Intrinsics.checkNotNullExpressionValue(openingHours, "location.openingHours");
        if (openingHours.isOpenNow()) {
            PreOrderActivity.start(activity, location);
            return;
        }
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_LOCATION_CLOSED_WARNING);
        dialog.setButtonTwoListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PreOrderActivity.start(Navigator.this.activity, location);
            }
        });
        showDialog(dialog);
    }

    public void showCart() {
        // Opens DebugFragment.
        DebugFragment f = DebugFragment.Companion.newInstance();
        navigationManager.replaceFragment(f);
    }

    public void onDobRequired() {
        // Uses the same enter and exit slide values as showPendingCredential and showResetSent.
        EnterDobFragment fragment = EnterDobFragment.factory.create();
        fragment.setEnterTransition(new Slide(8388613));
        fragment.setExitTransition(new Slide(8388611));
        navigationManager.replaceFragment(fragment);
    }

    public void showTab(String orderId) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        // Starts the activity directly rather than through startActivity, so the current task is
        // not cleared.
        BillMainActivity.Companion.start(activity, orderId);
    }

    public void openRoot(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        PreOrderFragment f = PreOrderFragment.newInstance(location);
        navigationManager.replaceFragment(f);
    }

    public void startPatOrder(String orderId) {
        // orderId may be null; it is passed as is, together with PaymentType.PAT.
        StartOrderActivity.Launcher.start(this.activity, PaymentType.PAT, orderId);
    }

    public void showDialog(BaseDialogFragment dialog) {
        // A null dialog throws NullPointerException before the activity is asked to show it.
        Intrinsics.checkNotNull(dialog);
        activity.showDialog(dialog);
    }

    public void openUrl(String url, Bundle extraParams) {
        // url must be non-null; extraParams may be null and is passed as is.
        Intrinsics.checkNotNullParameter(url, "url");
        BrowserActivity.Companion.startUrlBrowser(activity, url, extraParams);
    }

    public void showCancel() {
        // Opens AccountFragment and keeps the root entry beneath it.
        AccountFragment accountFragment = AccountFragment.COMPANION.newInstance();
        navigationManager.replaceKeepRoot(accountFragment);
    }

    public void startOttOrder(String orderId) {
        // orderId may be null; it is passed as is, together with PaymentType.OTT.
        StartOrderActivity.Launcher.start(activity, PaymentType.OTT, orderId);
    }

    public void showAddPaymentMethod() {
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_ADD_CARD);
        // Button one calls the no-argument overload, so the payment-method screen opens with
        // registerOnly false.
        dialog.setButtonOneListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Navigator.this.navigateToPaymentMethod();
            }
        });
        // These checks throw if the dialog or the fragment manager is null; the strings only label
        // the error.
        Intrinsics.checkNotNullExpressionValue(dialog, "customDialog");
        FragmentManager fm = this.activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fm, "activity.supportFragmentManager");
        UiUtils.showDialogSafely(dialog, fm);
    }

    public void sendEmail(String email) {
        // Uri.fromParts builds the mailto URI from the raw address, so the address needs no
        // escaping first. email is not null-checked.
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", email, null));
        BaseMvpActivity<?, ?> baseMvpActivity = this.activity;
        // The chooser is titled by the send_email_chooser string and lets the user pick the mail
        // app.
        baseMvpActivity.startActivity(Intent.createChooser(intent, baseMvpActivity.getString(R.string.send_email_chooser)));
    }

    public void showBill() {
        // resetAndReplace resets the stack to the bill screen; it slides in on enter and fades on
        // exit.
        ViewBillFragment f = ViewBillFragment.FACTORY.create();
        f.setEnterTransition(new Slide(80));
        f.setExitTransition(new Fade());
        navigationManager.resetAndReplace(f);
    }

    public void openActionDetails(Action action) {
        Intrinsics.checkNotNullParameter(action, "action");
        ActionDetailsFragment actionDetailsFragment = ActionDetailsFragment.FACTORY.newInstance(action);
        navigationManager.replaceFragment(actionDetailsFragment);
    }

    public void showProductDetailsTransition(Product product, View sharedContainer, View sharedImage) {
        Intrinsics.checkNotNullParameter(product, "product");
        ProductDetailsOc2Fragment f = ProductDetailsOc2Fragment.Companion.newInstance(product);
        // Content and add-to-basket slide in, while the toolbar and variant picker fade; the
        // toolbar id comes from a different R class than the other ids.
        Transition transition = new TransitionSet().addTransition(new Slide(80).addTarget(R.id.contentContainer).addTarget(R.id.addToBasketContainer)).addTransition(new Fade().addTarget(com.elnono.secretdj.R.id.toolbar).addTarget(R.id.variantPickerContainer));
        Intrinsics.checkNotNullExpressionValue(transition, "TransitionSet()\n        \u2026rContainer)\n            )");
        f.setEnterTransition(transition.clone());
        f.setExitTransition(transition.clone());
        // Only when both shared views are null does the fragment get a plain replace. If either is
        // non-null, the shared-element path below is taken, even when one of the two is null.
        if (sharedContainer == null && sharedImage == null) {
            navigationManager.replaceFragment(f);
            return;
        }
        // The transition resource is inflated twice, so enter and return each get their own
        // instance.
        f.setSharedElementEnterTransition(TransitionInflater.from(activity).inflateTransition(R.transition.product_details_transition));
        f.setSharedElementReturnTransition(TransitionInflater.from(activity).inflateTransition(R.transition.product_details_transition));
        // Transitions are all set before this call, which adds the fragment together with the two
        // shared views.
        navigationManager.addWithSharedElements(f, sharedContainer, sharedImage);
    }

    public void showTerms() {
        MarkdownFragment fragment = MarkdownFragment.Companion.newInstance$default(MarkdownFragment.COMPANION, LegalDocumentLoader.LegalAsset.ASSET_TERMS, null, 2, null);
        navigationManager.replaceFragment(fragment);
    }

    public void showAll() {
        // Opens ActionsFragment with a plain replace and no transitions.
        ActionsFragment actions = ActionsFragment.Companion.newInstance();
        navigationManager.replaceFragment(actions);
    }

    // Applies the default argument for each bit set in mask.
    public static void showSelectionDefault(Navigator navigator, ResumeCallback callback, int mask, Object marker) {
        if ((mask & 1) != 0) {
            callback = null;
        }
        navigator.navigateToRoot(callback);
    }

    /**
     * Single-method callback that navigateToRoot hands to MainFragment.setResumeListener;
     * MainFragment decides when to call it.
     */
    public interface ResumeCallback {
        void onComplete();
    }

    public void showToolbarTitle(String message) {
        // Passes the message to the activity's showRestError.
        activity.showRestError(message);
    }

    public void navigateToRoot(ResumeCallback callback) {
        MainFragment fragment = MainFragment.newInstance();
        // The listener is set before resetAndReplace, so the fragment already holds it when the
        // transaction runs; null is accepted.
        fragment.setResumeListener(callback);
        navigationManager.resetAndReplace(fragment);
    }

    public void openBoot(Bundle extras) {
        // Like openMain and openWelcome, this clears the task before the target activity starts.
        startActivity(BootActivity.class, extras);
    }

    /**
     * All three callbacks must be non-null, or checkNotNullParameter throws before any dialog is
     * built. Each button runs a different callback.
     */
    public void askForPaymentMethod(Runnable okCallback, Runnable skipCallback, Runnable dismissCallback) {
        Intrinsics.checkNotNullParameter(okCallback, "okCallback");
        Intrinsics.checkNotNullParameter(skipCallback, "skipCallback");
        Intrinsics.checkNotNullParameter(dismissCallback, "dismissCallback");
        CustomDialog customDialog = CustomDialog.newInstance(DialogType.DIALOG_ADD_CARD_SOFT);
        customDialog.setButtonOneListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The payment-method screen is opened first and okCallback runs after it.
                Navigator.this.navigateToPaymentMethod();
                okCallback.run();
            }
        });
        customDialog.setButtonTwoListener(new SkipClickListener(skipCallback));
        customDialog.setButtonThreeListener(new DismissRunListener(dismissCallback));
        Intrinsics.checkNotNullExpressionValue(customDialog, "customDialog");
        // Turning off cancel stops a back press or an outside touch from closing the dialog.
        customDialog.setCancelable(false);
        FragmentManager fm = activity.getSupportFragmentManager();
        UiUtils.showDialogSafely(customDialog, fm);
    }

    /**
     * Closes the location picker that selectLocation may have opened over the root screen, before
     * the caller opens the next one. selectLocation keeps the root, so nothing else is popped.
     */
    public void hideProgress() {
        navigationManager.popToRoot();
    }

    /**
     * Starts the launcher activity again in a new process, so settings read at start-up (such as
     * the base URL) take effect.
     */
    public void restartApp() {
        AppRestarter.instance.restartAndExit(activity);
    }

    public void showFormIncompleteDialog() {
        // Unlike the other CustomDialog helpers here, this one attaches no button listeners.
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_FORM_INCOMPLETE);
        UiUtils.showDialogSafely(dialog, activity.getSupportFragmentManager());
    }
}
