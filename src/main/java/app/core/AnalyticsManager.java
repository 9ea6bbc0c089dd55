/*
 * Wraps Firebase Analytics behind one process-wide object: initialize builds the single instance
 * once, and callers reach it through getInstance. Each named log or track method fixes an event
 * name and packs its arguments as key/value pairs. logEvent turns those pairs into a Bundle
 * through toBundle, and sendEvent hands that Bundle to Firebase. setUser and logScreenView also
 * write to Crashlytics, so crash reports carry the same user id and the last screen logged.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvono.peppersdk.model.users.User;
import com.dorvono.peppersdk.model.view.ItemAction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AnalyticsManager {

    /**
     * Set only by initialize and null until then, so a caller of getInstance that runs first, such
     * as AppReviewPrompter, gets a NullPointerException when it calls a log method.
     */
    public static AnalyticsManager instance;
    /**
     * One Firebase client serves every event and also receives the user id in setUser.
     */
    public final FirebaseAnalytics firebase;

    public AnalyticsManager(Context context) {
        // FirebaseAnalytics.getInstance returns the app-wide client, so every AnalyticsManager
        // built here talks to the same Firebase instance.
        firebase = FirebaseAnalytics.getInstance(context);
    }

    @SafeVarargs
    public static Bundle toBundle(Pair<String, Object>... pairs) {
        // A null array gives an empty Bundle, and the capacity passed to Bundle is only a sizing
        // hint.
        final Bundle bundle = new Bundle(pairs != null ? pairs.length : 0);
        if (pairs != null) {
            for (Pair<String, Object> pair : pairs) {
                final String key = pair.first;
                final Object value = pair.second;
                // The checks run in order on the boxed type. Pair.create("count", 3) stores an
                // int, while a Float 1.5f or a Short falls through to the last branch and arrives
                // as the string "1.5" or "7".
                if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else {
                    // A null value is kept as a null String under its key rather than skipped. A
                    // repeated key overwrites the earlier entry, because Bundle keeps one value
                    // per key.
                    bundle.putString(key, value != null ? value.toString() : null);
                }
            }
        }
        return bundle;
    }

    /**
     * Returns null until initialize has run.
     */
    public static AnalyticsManager getInstance() {
        return instance;
    }

    /**
     * Must run once before any caller of getInstance. A second call throws IllegalStateException
     * instead of replacing the instance, so the Firebase client stays the same for the life of the
     * process.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new AnalyticsManager(context);
        } else {
            throw new IllegalStateException("AnalyticsManages has already been initialized");
        }
    }

    // LOG EVENTS

    public void logCloseEmptyTabPromptShown() {
        logEvent("Close_Empty_Tab_Prompt_Shown");
    }

    public void logReviewFlowRequestSuccess() {
        logEvent("Review_Flow_Request_Success");
    }

    public void logCloseTabPromptCloseChosen() {
        logEvent("Close_Tab_Prompt_Close_Chosen");
    }

    public void logReviewFlowRequested() {
        logEvent("Review_Flow_Requested");
    }

    public void logCloseTabPromptKeepChosen() {
        logEvent("Close_Tab_Prompt_Keep_Chosen");
    }

    public void logReviewInfoRequested() {
        logEvent("Review_Info_Requested");
    }

    public void logCloseTabPromptShown() {
        logEvent("Close_Tab_Prompt_Shown");
    }

    /**
     * Sends Firebase's screen_view event with screen_name and the simple class name, for example
     * "CheckoutActivity" for that class. It then stores screenName under the Crashlytics key
     * Current_Screen, so a later crash report shows the last screen logged. screenClass must not
     * be null.
     */
    public void logScreenView(Activity activity, String screenName, Class<?> screenClass) {
        logEvent("screen_view", Pair.create("screen_name", screenName), Pair.create("screen_class", screenClass.getSimpleName()));
        FirebaseCrashlytics.getInstance().setCustomKey("Current_Screen", screenName);
    }

    @SafeVarargs
    public final void logEvent(String name, Pair<String, Object>... params) {
        sendEvent(name, toBundle(params));
    }

    public void logTabJoinError(String error) {
        // Error text goes under the key "Error", the same key used by every method in this class
        // that takes an error string, so failures can be filtered alike. A null error is stored as
        // a null string.
        logEvent("Tab_Join_Error", Pair.create("Error", error));
    }

    public void logFavouriteLocationSwitchTapped(String id, boolean nearby) {
        // The id goes in as a string under item_id, while nearby is stored as a real Bundle
        // boolean under value.
        logEvent("Favourite_Location_Switch_Tapped", Pair.create("item_id", id), Pair.create("value", nearby));
    }

    public void logTabJoinSuccess() {
        logEvent("Tab_Join_Success");
    }

    public void logForgotPasswordError(String error) {
        logEvent("Forgot_Password_Error", Pair.create("Error", error));
    }

    public void trackOpenTabClicked() {
        logEvent("Open_Tab_Click");
    }

    public void logForgotPasswordSuccess() {
        logEvent("Forgot_Password_Success");
    }

    public void logTabOpenError(String error) {
        logEvent("Tab_Open_Error", Pair.create("Error", error));
    }

    /**
     * This is the one point where events leave the app. The Bundle is passed to Firebase as built,
     * and keys and values are not checked here.
     */
    public final void sendEvent(String name, Bundle bundle) {
        firebase.logEvent(name, bundle);
    }

    public void logTabOpenSuccess() {
        logEvent("Tab_Open_Success");
    }

    public void trackJoinTabClicked() {
        logEvent("Join_Tab_Click");
    }

    public void logProfileAddPhotoTakePhotoPressed() {
        logEvent("Profile_Add_Photo_Take_Photo_Pressed");
    }

    public void trackLocationButton(String id, String btn) {
        // item_id and item_category are reused across events for the subject's id and its kind;
        // here the button label fills item_category.
        logEvent("Location_Button_Click", Pair.create("item_id", id), Pair.create("item_category", btn));
    }

    public void logUserActivationError(String error) {
        logEvent("User_Activation_Error", Pair.create("Error", error));
    }

    public void logLocationFiltersApplied() {
        logEvent("Location_Filters_Applied");
    }

    public void logUserActivationStarted() {
        logEvent("User_Activation_Started");
    }

    public void logLocationFiltersCleared() {
        logEvent("Location_Filters_Cleared");
    }

    public void logUserActivationSuccess() {
        logEvent("User_Activation_Success");
    }

    public void logLocationSearch(String text) {
        // The raw search text is sent under value, and a null text becomes a null string entry.
        logEvent("Location_Search", Pair.create("value", text));
    }

    public void logCtaBookRoomClick() {
        logEvent("CTA_Book_Room_Click");
    }

    public void logLocationSelected(String id, String source) {
        logEvent("Location_Selected", Pair.create("item_id", id), Pair.create("source", source));
    }

    public void logCtaBookTableClick() {
        logEvent("CTA_Book_Table_Click");
    }

    public void logLocationWidgetItemClick(String id) {
        logEvent("Location_Widget_Item_Click", Pair.create("item_id", id));
    }

    public void logCtaCheckInClick() {
        logEvent("CTA_Check_In_Click");
    }

    public void logMpoSubmitBasketTapped() {
        logEvent("MPO_Submit_Basket_Tapped");
    }

    public void logCtaCheckOutClick() {
        logEvent("CTA_Check_Out_Click");
    }

    public void logMapClick() {
        logEvent("Location_Map_Click");
    }

    public void logCtaMyTabClick() {
        logEvent("CTA_My_Tab_Click");
    }

    public void logMarketingWidgetClick(ItemAction action) {
        // Sends the enum constant's declared name as a string, so action must not be null.
        logEvent("Marketing_Widget_Click", Pair.create("item_category", action.name()));
    }

    public void logCtaOpenTabClick() {
        logEvent("CTA_Open_Tab_Click");
    }

    public void logPreorderCategoryPickerOpen() {
        logEvent("Preorder_Category_Picker_Open");
    }

    public void logForgotPasswordButtonTapped() {
        logEvent("Forgot_Password_Button_Tapped");
    }

    public void logPreorderCategoryPickedFromList() {
        logEvent("Preorder_Category_Picked_From_List");
    }

    public void logUserLogInError(String method, String error) {
        // Each call sends two string entries: the login method and the error text.
        logEvent("User_Log_In_Error", Pair.create("method", method), Pair.create("Error", error));
    }

    public void logPreorderFilterTicked(String id, String groupId, String filterId) {
        // Builds item_id from the group and filter when a group is given. groupId "g1" with
        // filterId "f2" gives "g1/f2", while a null or empty groupId gives just "f2". The first
        // argument, id, goes under item_category.
        logEvent("Preoder_Filter_Ticked", Pair.create("item_id", !TextUtils.isEmpty(groupId) ? groupId + "/" + filterId : filterId), Pair.create("item_category", id));
    }

    public void logUserLogInSuccess(String method) {
        logEvent("User_Log_In_Success", Pair.create("method", method));
    }

    public void logPreorderFilterButtonClick() {
        logEvent("Preorder_Filter_Button_Click");
    }

    public void logOnboardingUserLogInTapped() {
        logEvent("Onboarding_User_Log_In_Tapped");
    }

    public void logPreorderMenuItemClick(String id) {
        logEvent("Preorder_Menu_Item_Click", Pair.create("item_id", id));
    }

    public void logUserLogoutCanceled() {
        logEvent("User_Logout_Canceled");
    }

    public void logModuleSecondaryActionClick(String type) {
        logEvent("Module_Secondary_Action_Click", Pair.create("item_category", type));
    }

    public void logUserLogoutClick() {
        logEvent("User_Logout_Click");
    }

    public void logPaymentMethodAddError(String error) {
        logEvent("Payment_Method_Add_Failed", Pair.create("Error", error));
    }

    public void logUserLogoutConfirmed() {
        logEvent("User_Logout_Confirmed");
    }

    public void logPaymentMethodAddSuccess() {
        logEvent("Payment_Method_Add_Success");
    }

    public void logUserSignUpError(String method, boolean infoUse, boolean marketing, String error) {
        // The two consent flags are sent as Bundle booleans next to the method and the error. The
        // keys match those of the sign-up started and success events, so the three events can be
        // compared.
        logEvent("User_Sign_Up_Error", Pair.create("method", method), Pair.create("accepted_info_use", infoUse), Pair.create("accepted_marketing", marketing), Pair.create("Error", error));
    }

    public void logPhysicalStampCaptured(String id) {
        logEvent("Physical_Stamp_Captured", Pair.create("item_id", id));
    }

    public void logUserSignUpSuccess(String method, boolean infoUse, boolean marketing) {
        logEvent("User_Sign_Up_Success", Pair.create("method", method), Pair.create("accepted_info_use", infoUse), Pair.create("accepted_marketing", marketing));
    }

    public void logPhysicalStampAwardEarnError(String id, String error) {
        logEvent("Physical_Stamp_Award_Earn_Error", Pair.create("item_id", id), Pair.create("Error", error));
    }

    public void logOnboardingUserSignUpTapped() {
        logEvent("Onboarding_User_Sign_Up_Tapped");
    }

    public void logLocationWidgetAddAnotherLocation() {
        logEvent("Location_Widget_Add_Another_Location");
    }

    public void logPhysicalStampAwardEarnSuccess(String id) {
        logEvent("Physical_Stamp_Award_Earn_Success", Pair.create("item_id", id));
    }

    public void logOnboardingUserSkippedAuth() {
        logEvent("Onboarding_User_Skipped_Auth");
    }

    public void logProfileAddPhotoLaterPressed() {
        logEvent("Profile_Add_Photo_Later_Pressed");
    }

    public void logPhysicalStampAwardRedeemError(String id, String error) {
        logEvent("Physical_Stamp_Award_Redeem_Error", Pair.create("item_id", id), Pair.create("Error", error));
    }

    public void logForgotPasswordStarted() {
        logEvent("Forgot_Password_Started");
    }

    public void logProfilePromptAddPhotoShowed() {
        logEvent("Profile_Prompt_Add_Photo_Showed");
    }

    public void logPhysicalStampAwardRedeemSuccess(String id) {
        logEvent("Physical_Stamp_Award_Redeem_Success", Pair.create("item_id", id));
    }

    public void logUserLogInStarted(String method) {
        logEvent("User_Log_In_Started", Pair.create("method", method));
    }

    public void logAnchorScreenPullToRefresh() {
        logEvent("Anchor_Screen_Pull_To_Refresh");
    }

    public void logPhysicalStampScreenOpened(String aid, String id) {
        // The arguments are mapped across: the second parameter, id, becomes item_id, and the
        // first, aid, becomes award_id.
        logEvent("Physical_Stamp_Screen_Opened", Pair.create("item_id", id), Pair.create("award_id", aid));
    }

    public void trackResetPasswordStarted() {
        logEvent("Reset_Password_Started");
    }

    public void logOrderCheckoutBackTapped() {
        logEvent("Order_Checkout_Back_Tapped");
    }

    public void logPhysicalStampNotEnoughPoints(String id, int points) {
        // Here id is logged as award_id, not item_id. points is boxed to Integer, so toBundle
        // stores it as an int under count; for example, 40 stays numeric rather than becoming
        // text.
        logEvent("Physical_Stamp_Not_Enough_Points", Pair.create("award_id", id), Pair.create("count", points));
    }

    public void logUserSignUpStarted(String method, boolean infoUse, boolean marketing) {
        logEvent("User_Sign_Up_Started", Pair.create("method", method), Pair.create("accepted_info_use", infoUse), Pair.create("accepted_marketing", marketing));
    }

    public void logOrderCheckoutPayTapped() {
        logEvent("Order_Checkout_Pay_Tapped");
    }

    public void logPreorderCancelOrderTapped() {
        logEvent("Preorder_Cancel_Order_Tapped");
    }

    public void logPayCloseTabError(String error) {
        logEvent("Pay_Close_Tab_Error", Pair.create("Error", error));
    }

    public void logOrderAddItemsTapped(boolean tabEmpty) {
        // Sent as the Bundle boolean Is_Empty.
        logEvent("Order_Add_Items_Tapped", Pair.create("Is_Empty", tabEmpty));
    }

    public void logPreorderRecentOrderClick() {
        logEvent("Preoder_Recent_Order_Click");
    }

    public void logPayCloseTabStarted(boolean tip) {
        // Sent as the Bundle boolean tips_added.
        logEvent("Pay_Close_Tab_Started", Pair.create("tips_added", tip));
    }

    public void logOrderItemSplittingBackTapped() {
        logEvent("Order_Item__Splitting_Back_Tapped");
    }

    public void logPreorderOrderNoteClick(String id) {
        logEvent("Preorder_Order_Note_Click", Pair.create("item_id", id));
    }

    public void logPayCloseTabSuccess(boolean fix) {
        // The flag is reported under the key is_order_open.
        logEvent("Pay_Close_Tab_Success", Pair.create("is_order_open", fix));
    }

    public void logOrderItemSplitClaimRemainingTapped() {
        logEvent("Order_Item_Split_Claim_Remaining_Tapped");
    }

    public void logPreorderOrderNoteDismissed(String id) {
        logEvent("Preorder_Order_Note_Dismissed", Pair.create("item_id", id));
    }

    public void logOrderSummaryBackTapped() {
        logEvent("Order_Summary_Back_Tapped");
    }

    public void logOrderItemSplitClaimNoneTapped() {
        logEvent("Order_Item_Split_Claim_None_Tapped");
    }

    public void logPreorderOrderNoteSaved(String id) {
        logEvent("Preorder_Order_Note_Saved", Pair.create("item_id", id));
    }

    public void logOrderSummaryDoneLeaveTapped() {
        logEvent("Order_Summary_Done_Leave_Tapped");
    }

    public void logOrderItemSplitPtr() {
        logEvent("Order_Item_Split_PTR");
    }

    public void logPreorderRecentOrderAddToBasket() {
        logEvent("Preoder_Recent_Order_Add_To_Basket");
    }

    public void logOrderSummaryPayTapped() {
        logEvent("Order_Summary_Pay_Tapped");
    }

    public void logOrderShareSplitDismissed() {
        logEvent("Order_Share_Split_Dismissed");
    }

    public void logOrderTimeslotButtonTapped() {
        logEvent("Order_Timeslot_Button_Tapped");
    }

    public void logOrderSummaryPtr() {
        logEvent("Order_Summary_PTR");
    }

    public void logOrderShareSplitDecrease() {
        logEvent("Order_Share_Split_Decrease");
    }

    public void logOrderTimeslotPicked(boolean asap) {
        // Sent as the Bundle boolean Is_Asap.
        logEvent("Order_Timeslot_Picked", Pair.create("Is_Asap", asap));
    }

    public void logOrderSummarySplitTapped() {
        logEvent("Order_Summary_Split_Tapped");
    }

    public void logOrderShareSplitIncrease() {
        logEvent("Order_Share_Split_Increase");
    }

    public void logVariantPickerHidden() {
        logEvent("Preoder_Prod_Det_Variants_Picker_Close");
    }

    public void logVoucherCodeRedeemError(String error) {
        logEvent("Voucher_Code_Redeem_Error", Pair.create("Error", error));
    }

    public void logOrderShareSplitGuestDecrease() {
        logEvent("Order_Share_Split_Guest_Decrease");
    }

    public void logVariantPickerShown() {
        logEvent("Preoder_Prod_Det_Variants_Picker_Open");
    }

    public void logVoucherCodeRedeemSuccess() {
        logEvent("Voucher_Code_Redeem_Success");
    }

    public void logOrderShareSplitGuestIncrease() {
        logEvent("Order_Share_Split_Guest_Increase");
    }

    public void logVariantSelected() {
        logEvent("Preoder_Prod_Det_Variant_Picked");
    }

    public void logMarketingWidgetOpenWebView() {
        logEvent("Markething_Widget_Open_WebView");
    }

    public void logOrderShareSplitSubmitTapped() {
        logEvent("Order_Share_Split_Submit_Tapped");
    }

    public void logProfilePhotoAddFailed(String error) {
        logEvent("Profile_Photo_Add_Failed", Pair.create("Error", error));
    }

    /**
     * Keeps Firebase Analytics and Crashlytics on the same user id. Passing null clears both, so
     * later events and crash reports are not tied to the previous user.
     */
    public void setUser(User user) {
        if (user != null) {
            firebase.setUserId(user.getId());
            FirebaseCrashlytics.getInstance().setUserId(user.getId());
        } else {
            firebase.setUserId(null);
            FirebaseCrashlytics.getInstance().setUserId(null);
        }
    }

    public void logCheckinError(String type) {
        logEvent("Checkin_Error", Pair.create("Error", type));
    }

    public void logProfilePhotoAdded() {
        logEvent("Profile_Photo_Added");
    }

    public void logCheckinSuccess(boolean auto, String locationId) {
        // The location id is sent as a string under Location_Id, and auto is sent as the Bundle
        // boolean Is_Geo_Check_In.
        logEvent("Checkin_Success", Pair.create("Location_Id", locationId), Pair.create("Is_Geo_Check_In", auto));
    }

    public void logReferralCodeFailed(String error) {
        logEvent("Referral_Code_Failed", Pair.create("Error", error));
    }

    public void logUserCheckedOut() {
        logEvent("User_Checked_Out");
    }

    public void logReferralCodeEntered() {
        logEvent("Referral_Code_Entered");
    }

    public void logProfileAddPhotoChoosePhotoPressed() {
        logEvent("Profile_Add_Photo_Choose_Photo_Pressed");
    }

    public void logReferralCodeRedeemed() {
        logEvent("Referral_Code_Redeemed");
    }

    public void logCloseEmptyTabPromptCloseChosen() {
        logEvent("Close_Empty_Tab_Prompt_Close_Chosen");
    }

    public void trackResetPasswordFailed(String error) {
        logEvent("Reset_Password_Error", Pair.create("Error", error));
    }

    public void logCloseEmptyTabPromptKeepChosen() {
        logEvent("Close_Empty_Tab_Prompt_Keep_Chosen");
    }

    public void trackResetPasswordCompleted() {
        logEvent("Reset_Password_Success");
    }
}
