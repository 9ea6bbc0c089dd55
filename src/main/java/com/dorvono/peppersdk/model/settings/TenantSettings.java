/*
 * Collects a tenant's feature flags and nested option objects, bound by Gson from the key in each
 * @SerializedName and held in final fields, so an instance never changes once built. Most getters
 * return a field unchanged, nested objects included, and those stay null when their key is absent.
 * A few derive their answer: getSquareLocationId, isCardCheckSupported and
 * shouldCapturePhoneNumberForPreOrder look inside a nested object behind a null check, the three
 * boxed Boolean flags turn null into a fixed default, and isSquareLoyalty compares the provider
 * string.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TenantSettings {

    /**
     * Primitive booleans read as false when their key is missing, so every plain flag here
     * defaults to off; only the boxed flags further down carry other defaults.
     */
    @Expose
    @SerializedName("billSplittingByItemEnabled")
    private final boolean billSplittingByItemEnabled;
    @Expose
    @SerializedName("billSplittingByPercentageEnabled")
    private final boolean billSplittingByPercentageEnabled;
    @Expose
    @SerializedName("orderingVersionOneEnabled")
    private final boolean shouldUseOC1; // OC1 = ordering version one
    @Expose
    @SerializedName("offlineCheckinEnabled")
    private final boolean offlineCheckinEnabled;
    @Expose
    @SerializedName("secondaryCredentialsEnabled")
    private final boolean secondaryCredentialsEnabled;
    @Expose
    @SerializedName("physicalStampsEnabled")
    private final boolean physicalStampsEnabled;
    /**
     * Read from the key "talrono", not a key matching the field name; it has no getter and is
     * consulted only by isCardCheckSupported.
     */
    @Expose
    @SerializedName("talrono")
    private final JudoSettings judoSettings;
    /**
     * Bound to "payByBankEnabled" and returned by isPBBEnabled.
     */
    @Expose
    @SerializedName("payByBankEnabled")
    private final boolean pbbEnabled;
    @Expose
    @SerializedName("copy")
    private final CopySettings copySettings;
    /**
     * Bound to "orderToTableEnabled"; this flag and orderToTableSettings are independent, so the
     * object can be present while this is false, or the reverse.
     */
    @Expose
    @SerializedName("orderToTableEnabled")
    private final boolean ottEnabled;
    /**
     * preOrderEnabled and the "preOrder" object are independent, and getPreOrderSettings returns
     * the object whatever this flag says.
     */
    @Expose
    @SerializedName("preOrderEnabled")
    private final boolean preOrderEnabled;
    @Expose
    @SerializedName("preOrder")
    private final PreOrderSettings preOrderSettings;
    @Expose
    @SerializedName("multipleLocationsEnabled")
    private final boolean multipleLocationsEnabled;
    /**
     * The three auth flags drop the "identity" prefix in their keys, as in "phoneAuthEnabled";
     * renaming a field does not change its key.
     */
    @Expose
    @SerializedName("phoneAuthEnabled")
    private final boolean identityPhoneAuthEnabled;
    @Expose
    @SerializedName("emailAuthEnabled")
    private final boolean identityEmailAuthEnabled;
    @Expose
    @SerializedName("facebookAuthEnabled")
    private final boolean identityFacebookAuthEnabled;
    @Expose
    @SerializedName("uniqueDeviceVerificationEnabled")
    private final boolean uniqueDeviceVerificationEnabled;
    @Expose
    @SerializedName("tippingEnabled")
    private final boolean tippingEnabled;
    @Expose
    @SerializedName("googlePayEnabled")
    private final boolean googlePayEnabled;
    @Expose
    @SerializedName("orderToTable")
    private final OrderToTableSettings orderToTableSettings;
    /**
     * Bound to "payAtTableEnabled" and kept apart from payAtTableSettings, which is returned
     * without any check against this flag.
     */
    @Expose
    @SerializedName("payAtTableEnabled")
    private final boolean patEnabled;
    @Expose
    @SerializedName("payAtTable")
    private final PayAtTableSettings payAtTableSettings;
    @Expose
    @SerializedName("payAtPosEnabled")
    private final boolean payAtPosEnabled;
    @Expose
    @SerializedName("referralEnabled")
    private final boolean referralEnabled;
    @Expose
    @SerializedName("referral")
    private final ReferralSettings referralSettings;
    /**
     * Free-form string; the only logic on it is the exact, case-sensitive "SQUARE" comparison in
     * isSquareLoyalty.
     */
    @Expose
    @SerializedName("loyaltyProvider")
    private final String loyaltyProvider;
    @Expose
    @SerializedName("loyaltyEnabled")
    private final boolean loyaltyEnabled;
    @Expose
    @SerializedName("tipping")
    private final TippingSettings tippingSettings;
    @Expose
    @SerializedName("actionNotifications")
    private final ActionNotificationsSettings actionNotificationsSettings;
    @Expose
    @SerializedName("app")
    private final TenantAppSettings appSettings;
    @Expose
    @SerializedName("capturePhoneNumberOnOrder")
    private final CapturePhoneNumberOnOrderSettings capturePhoneNumberOnOrderSettings;
    /**
     * Boxed Boolean under the key "orderingEnabled", so an absent key stays null and can be told
     * apart from an explicit false.
     */
    @Expose
    @SerializedName("orderingEnabled")
    private final Boolean orderingAvailable;
    @Expose
    @SerializedName("asapOrderingEnabled")
    private final Boolean asapOrderingAvailable;
    @Expose
    @SerializedName("timeSlotsEnabled")
    private final Boolean timeSlotsEnabled;
    /**
     * Reached only through getSquareLocationId; no getter returns this object itself.
     */
    @Expose
    @SerializedName("square")
    private final SquareSettings squareSettings;
    @Expose
    @SerializedName("inAppReviewPromptsEnabled")
    private final boolean inAppReviewPromptsEnabled;

    /**
     * Long positional list with many adjacent booleans: the compiler cannot catch two swapped
     * flags, so each argument must follow this exact order, which matches the field order.
     */
    public TenantSettings(boolean billSplittingByItemEnabled,
                          boolean billSplittingByPercentageEnabled,
                          boolean shouldUseOC1,
                          boolean offlineCheckinEnabled,
                          boolean secondaryCredentialsEnabled,
                          boolean physicalStampsEnabled,
                          JudoSettings judoSettings,
                          boolean pbbEnabled,
                          CopySettings copySettings,
                          boolean ottEnabled,
                          boolean preOrderEnabled,
                          PreOrderSettings preOrderSettings,
                          boolean multipleLocationsEnabled,
                          boolean identityPhoneAuthEnabled,
                          boolean identityEmailAuthEnabled,
                          boolean identityFacebookAuthEnabled,
                          boolean uniqueDeviceVerificationEnabled,
                          boolean tippingEnabled,
                          boolean googlePayEnabled,
                          OrderToTableSettings orderToTableSettings,
                          boolean patEnabled,
                          PayAtTableSettings payAtTableSettings,
                          boolean payAtPosEnabled,
                          boolean referralEnabled,
                          ReferralSettings referralSettings,
                          String loyaltyProvider,
                          boolean loyaltyEnabled,
                          TippingSettings tippingSettings,
                          ActionNotificationsSettings actionNotificationsSettings,
                          TenantAppSettings appSettings,
                          CapturePhoneNumberOnOrderSettings capturePhoneNumberOnOrderSettings,
                          Boolean orderingAvailable,
                          Boolean asapOrderingAvailable,
                          Boolean timeSlotsEnabled,
                          SquareSettings squareSettings,
                          boolean inAppReviewPromptsEnabled) {
        this.billSplittingByItemEnabled = billSplittingByItemEnabled;
        this.billSplittingByPercentageEnabled = billSplittingByPercentageEnabled;
        this.shouldUseOC1 = shouldUseOC1;
        this.offlineCheckinEnabled = offlineCheckinEnabled;
        this.secondaryCredentialsEnabled = secondaryCredentialsEnabled;
        this.physicalStampsEnabled = physicalStampsEnabled;
        this.judoSettings = judoSettings;
        this.pbbEnabled = pbbEnabled;
        this.copySettings = copySettings;
        this.ottEnabled = ottEnabled;
        this.preOrderEnabled = preOrderEnabled;
        this.preOrderSettings = preOrderSettings;
        this.multipleLocationsEnabled = multipleLocationsEnabled;
        this.identityPhoneAuthEnabled = identityPhoneAuthEnabled;
        this.identityEmailAuthEnabled = identityEmailAuthEnabled;
        this.identityFacebookAuthEnabled = identityFacebookAuthEnabled;
        this.uniqueDeviceVerificationEnabled = uniqueDeviceVerificationEnabled;
        this.tippingEnabled = tippingEnabled;
        this.googlePayEnabled = googlePayEnabled;
        this.orderToTableSettings = orderToTableSettings;
        this.patEnabled = patEnabled;
        this.payAtTableSettings = payAtTableSettings;
        this.payAtPosEnabled = payAtPosEnabled;
        this.referralEnabled = referralEnabled;
        this.referralSettings = referralSettings;
        this.loyaltyProvider = loyaltyProvider;
        this.loyaltyEnabled = loyaltyEnabled;
        this.tippingSettings = tippingSettings;
        this.actionNotificationsSettings = actionNotificationsSettings;
        this.appSettings = appSettings;
        this.capturePhoneNumberOnOrderSettings = capturePhoneNumberOnOrderSettings;
        this.orderingAvailable = orderingAvailable;
        this.asapOrderingAvailable = asapOrderingAvailable;
        this.timeSlotsEnabled = timeSlotsEnabled;
        this.squareSettings = squareSettings;
        this.inAppReviewPromptsEnabled = inAppReviewPromptsEnabled;
    }

    /**
     * The nested-object getters here return the field directly, so each can return null when the
     * payload lacked that object; callers must check, unlike the guarded accessors further down.
     */
    public ActionNotificationsSettings getActionNotificationsSettings() {
        return actionNotificationsSettings;
    }

    public TenantAppSettings getAppSettings() {
        return appSettings;
    }

    public CapturePhoneNumberOnOrderSettings getCapturePhoneNumberOnOrderSettings() {
        return capturePhoneNumberOnOrderSettings;
    }

    public CopySettings getCopySettings() {
        return copySettings;
    }

    public OrderToTableSettings getOrderToTableSettings() {
        return orderToTableSettings;
    }

    /**
     * Its getRetrievalBy still falls back to TABLE, but only once this object itself is non-null.
     */
    public PayAtTableSettings getPayAtTableSettings() {
        return payAtTableSettings;
    }

    public PreOrderSettings getPreOrderSettings() {
        return preOrderSettings;
    }

    public ReferralSettings getReferralSettings() {
        return referralSettings;
    }

    /**
     * Returns null when squareSettings is missing, otherwise the nested location id, which may
     * itself be null.
     */
    public String getSquareLocationId() {
        return squareSettings != null ? squareSettings.getSquareLocationId() : null;
    }

    public TippingSettings getTippingSettings() {
        return tippingSettings;
    }

    /**
     * Null means the key was absent and yields true; only an explicit false in the payload turns
     * ASAP ordering off.
     */
    public boolean isAsapOrderingAvailable() {
        return asapOrderingAvailable != null ? asapOrderingAvailable : true;
    }

    public boolean isBillSplittingByItemEnabled() {
        return billSplittingByItemEnabled;
    }

    public boolean isBillSplittingByPercentageEnabled() {
        return billSplittingByPercentageEnabled;
    }

    /**
     * False when the "talrono" object is missing; true only when it is present and its
     * useCardCheckTokenisation flag is set.
     */
    public boolean isCardCheckSupported() {
        return judoSettings != null && judoSettings.isUseCardCheckTokenisation();
    }

    public boolean isGooglePayEnabled() {
        return googlePayEnabled;
    }

    public boolean isIdentityEmailAuthEnabled() {
        return identityEmailAuthEnabled;
    }

    public boolean isIdentityFacebookAuthEnabled() {
        return identityFacebookAuthEnabled;
    }

    public boolean isIdentityPhoneAuthEnabled() {
        return identityPhoneAuthEnabled;
    }

    public boolean isInAppReviewPromptsEnabled() {
        return inAppReviewPromptsEnabled;
    }

    public boolean isLoyaltyEnabled() {
        return loyaltyEnabled;
    }

    public boolean isMultipleLocationsEnabled() {
        return multipleLocationsEnabled;
    }

    public boolean isOC1() {
        return shouldUseOC1;
    }

    public boolean isOTTEnabled() {
        return ottEnabled;
    }

    public boolean isOfflineCheckinEnabled() {
        return offlineCheckinEnabled;
    }

    /**
     * Same rule as isAsapOrderingAvailable: absent gives true, explicit true gives true, explicit
     * false gives false.
     */
    public boolean isOrderingAvailable() {
        return orderingAvailable != null ? orderingAvailable : true;
    }

    public boolean isPATEnabled() {
        return patEnabled;
    }

    public boolean isPBBEnabled() {
        return pbbEnabled;
    }

    public boolean isPayAtPosEnabled() {
        return payAtPosEnabled;
    }

    public boolean isPhysicalStampsEnabled() {
        return physicalStampsEnabled;
    }

    public boolean isPreOrderEnabled() {
        return preOrderEnabled;
    }

    public boolean isReferralEnabled() {
        return referralEnabled;
    }

    public boolean isSecondaryCredentialsEnabled() {
        return secondaryCredentialsEnabled;
    }

    /**
     * The literal goes first so a null provider returns false instead of throwing; "Square" or
     * "square" also return false.
     */
    public boolean isSquareLoyalty() {
        return "SQUARE".equals(loyaltyProvider);
    }

    /**
     * Unlike the two ordering flags, a missing "timeSlotsEnabled" key gives false, so time slots
     * stay off unless the payload turns them on.
     */
    public boolean isTimeSlotsEnabled() {
        return timeSlotsEnabled != null ? timeSlotsEnabled : false;
    }

    public boolean isTippingEnabled() {
        return tippingEnabled;
    }

    public boolean isUniqueDeviceVerificationEnabled() {
        return uniqueDeviceVerificationEnabled;
    }

    /**
     * True only when the capturePhoneNumberOnOrder object exists and its PREORDER flag is true; a
     * missing object gives false rather than throwing.
     */
    public boolean shouldCapturePhoneNumberForPreOrder() {
        return capturePhoneNumberOnOrderSettings != null &&
                capturePhoneNumberOnOrderSettings.isEnabledForPreOrder();
    }
}
