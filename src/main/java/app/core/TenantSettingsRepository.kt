/*
 * Works out the app's configuration for one tenant from three sources: values built into the app
 * resources, local feature-flag overrides, and tenant settings fetched through the SDK repository.
 * Settings come from a location session when one is active, and otherwise from tenant-wide
 * settings. Those start from the preference store at construction and are refreshed by
 * loadTenantSettings. Most boolean switches follow one pattern: an override for the flag wins,
 * otherwise the settings value, otherwise false. connectToLocation swaps the active location
 * session and returns a Completable plus a Disposable; disposing it clears the session so reads
 * fall back to tenant-wide settings.
 */
package app.core;

import android.annotation.SuppressLint;

import com.elnono.tenants.lostcoffee.R;

import com.dorvono.peppersdk.model.settings.PayAtTableSettings;
import com.dorvono.peppersdk.model.settings.TenantSettings;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.FeatureFlags.FeatureFlag;
import app.core.FeatureFlags as FeatureOverrides
import app.judo.util.ActionDisposable;
import app.placeholder.Placeholder;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Every getter recomputes from its source on each call with no caching, so results follow the
 * latest override, resource or session; only the two fields below carry state.
 */
class TenantSettingsRepository(
    private val resourceManager: AppResources,
    private val sdkHelper: PepperRepository,
    private val storageHelper: PreferenceStore
) {

    /**
     * Starts from whatever the preference store holds when the repository is built; only
     * saveTenantSettings replaces it afterwards.
     */
    private var tenantSettings = storageHelper.tenantSettings
    /**
     * Set only after a successful location fetch or a same-location reconnect, and cleared when
     * that session's disposer is disposed; while set, its settings shadow the tenant-wide ones.
     */
    private var locationSession: LocationSession? = null

    /**
     * Every settings-backed getter reads through here, so a location's settings replace the
     * tenant's as a whole rather than field by field: a field missing at location level gives the
     * getter's default, not the tenant value.
     */
    val currentSettings: TenantSettings?
        get() = locationSession?.settings ?: tenantSettings

    /**
     * This and the other id-based resource getters do not change with the active location or with
     * overrides.
     */
    val applicationId: String
        get() = resourceManager.getString(R.string.applicationid)

    val appDisplayName: String
        get() = resourceManager.getString(R.string.app_displayName)

    val appUrlScheme: String
        get() = resourceManager.getString(R.string.app_appURLScheme)

    val feedbackEmail: String
        get() = resourceManager.getString(R.string.feedback_email)

    val currencyCode: String
        get() = resourceManager.getString(R.string.region_currencyCode)

    val phoneNumberRegion: String
        get() = resourceManager.getString(R.string.region_phoneNumberRegion)

    val maxFavouritesCount: Int
        get() {
            val featureMaxFavouritesCount = FeatureFlag.MAX_FAVOURITES_COUNT

            // Without an override, a resource value of 0 is treated as unset and becomes 16; any
            // other value, for example 5, is returned as is.
            return if (FeatureOverrides.hasOverride(featureMaxFavouritesCount))
                FeatureOverrides.getOrDefault(featureMaxFavouritesCount, 16)
            else
                resourceManager.getInteger(R.integer.locations_maxFavouritesCount)
                    .let { if (it != 0) it else 16 }
        }

    val isCardCheckSupported: Boolean
        get() {
            val featureCardCheck = FeatureFlag.USE_JUDO_CARD_CHECK

            // Same pattern as most switches below: when an override exists it decides alone, and
            // settings are consulted only without one; missing settings or a missing field give
            // false.
            return if (FeatureOverrides.hasOverride(featureCardCheck))
                FeatureOverrides.getOrDefault(featureCardCheck, false)
            else
                currentSettings?.isCardCheckSupported ?: false
        }

    /**
     * Looked up by resource name rather than generated id; these three card-network getters
     * consult neither settings nor overrides.
     */
    val isVisaSupported: Boolean
        get() = resourceManager.has_bool("gpay_supportedNetworksVisa")

    val isMastercardSupported: Boolean
        get() = resourceManager.has_bool("gpay_supportedNetworksMastercard")

    val isAmexSupported: Boolean
        get() = resourceManager.has_bool("gpay_supportedNetworksAmex")

    val isTippingEnabled: Boolean
        get() {
            val featureTipping = FeatureFlag.TIPPING_ENABLED

            return if (FeatureOverrides.hasOverride(featureTipping))
                FeatureOverrides.getOrDefault(featureTipping, false)
            else
                currentSettings?.isTippingEnabled ?: false
        }

    /**
     * Empty list when there are no settings or no tipping block, so callers need no null check.
     */
    val tippingValues get() = currentSettings?.tippingSettings?.values ?: emptyList()

    /**
     * A missing default and a configured 0 both read as 0 here.
     */
    val tippingDefaultValue: Int
        get() = currentSettings?.tippingSettings?.defaultValue ?: 0

    /**
     * Unlike the other tipping getters this stays nullable, so callers must handle a missing
     * scheme.
     */
    val tippingScheme: String?
        get() = currentSettings?.tippingSettings?.scheme

    val isLoyaltyEnabled: Boolean
        get() = currentSettings?.isLoyaltyEnabled ?: false

    val isReferralEnabled: Boolean
        get() = currentSettings?.isReferralEnabled ?: false

    val stampsPerReferee: Int
        get() = currentSettings?.referralSettings?.stampsPerReferee ?: 0

    /**
     * Formats the referral template with three placeholder arguments built from the count, display
     * name and URL scheme; the lint suppression only silences the format-argument check for this
     * call.
     */
    @SuppressLint("StringFormatMatches")
    fun buildReferralMessage(count: Int): String = resourceManager.getString(
        R.string.referral_message,
        Placeholder.withReferralCode(count),
        Placeholder.withApplicationName(appDisplayName),
        Placeholder.withUrlScheme(appUrlScheme)
    )

    val isOfflineCheckinEnabled: Boolean
        get() {
            val featureOrderCheckin = FeatureFlag.OFFLINE_CHECKIN_ENABLED

            return if (FeatureOverrides.hasOverride(featureOrderCheckin))
                FeatureOverrides.getOrDefault(featureOrderCheckin, false)
            else
                currentSettings?.isOfflineCheckinEnabled ?: false
        }

    val isMultiPartEnabled: Boolean
        get() {
            val featureMultiPart = FeatureFlag.MPO_ENABLED

            return if (FeatureOverrides.hasOverride(featureMultiPart))
                FeatureOverrides.getOrDefault(featureMultiPart, false)
            else
                currentSettings?.orderToTableSettings?.isMultiPartEnabled ?: false
        }

    val isOc1Enabled: Boolean
        get() {
            val featureOc1 = FeatureFlag.IS_OC1

            return if (FeatureOverrides.hasOverride(featureOc1))
                FeatureOverrides.getOrDefault(featureOc1, false)
            else
                currentSettings?.isOC1 ?: false
        }

    /**
     * Passed to both SDK fetches, in loadTenantSettings and connectToLocation.
     */
    val tenantId: String
        get() = resourceManager.getString(R.string.tenantId)

    /**
     * Parsed again on every read; an unknown or missing resource value falls back as described in
     * Environment.parse.
     */
    val environment: Environment
        get() = Environment.factory.parse(
            resourceManager.getString(R.string.environment)
        )

    val templateUrl: String
        get() = if (environment == Environment.BETA)
            /**
             * Only BETA selects the beta template; PROD, the one other value, takes the production
             * one.
             */
            resourceManager.getString(R.string.v4_template_url_beta)
        else
            resourceManager.getString(R.string.v4_template_url_prod)

    val registrationMinimumAge: Int
        get() {
            // -1 means no minimum. hasRegistrationMinimumAge checks the same nested value for
            // null, and the inner fallback still gives -1 if currentSettings changes between the
            // two reads.
            return if (hasRegistrationMinimumAge())
                currentSettings?.appSettings?.registrationMinimumAge ?: -1
            else -1
        }

    val isMultipleLocationsEnabled: Boolean
        get() {
            val featureMultiLocations = FeatureFlag.LOCATIONS_MULTI_ENABLED

            return if (FeatureOverrides.hasOverride(featureMultiLocations))
                FeatureOverrides.getOrDefault(featureMultiLocations, false)
            else
                currentSettings?.isMultipleLocationsEnabled ?: false
        }

    val isOttEnabled: Boolean
        get() {
            val featureOtt = FeatureFlag.OTT_ENABLED

            return if (FeatureOverrides.hasOverride(featureOtt))
                FeatureOverrides.getOrDefault(featureOtt, false)
            else
                currentSettings?.isOTTEnabled ?: false
        }

    val isOttLocationValidationEnabled: Boolean
        get() {
            val featureOttLocationValidation = FeatureFlag.OTT_LOCATION_VALIDATION_ENABLED

            return if (FeatureOverrides.hasOverride(featureOttLocationValidation))
                FeatureOverrides.getOrDefault(featureOttLocationValidation, false)
            else
                currentSettings?.orderToTableSettings?.isLimitLocationRange ?: false
        }

    val isOttNfcEnabled: Boolean
        get() {
            val featureOttNfc = FeatureFlag.OTT_NFC_ENABLED

            return if (FeatureOverrides.hasOverride(featureOttNfc))
                FeatureOverrides.getOrDefault(featureOttNfc, false)
            else
                currentSettings?.orderToTableSettings?.isNfcEnabled ?: false
        }

    val isPatEnabled: Boolean
        get() {
            val featurePat = FeatureFlag.PAT_ENABLED

            return if (FeatureOverrides.hasOverride(featurePat))
                FeatureOverrides.getOrDefault(featurePat, false)
            else
                currentSettings?.isPATEnabled ?: false
        }

    val isPatNfcEnabled: Boolean
        get() {
            val featurePatNfc = FeatureFlag.PAT_NFC_ENABLED

            return if (FeatureOverrides.hasOverride(featurePatNfc))
                FeatureOverrides.getOrDefault(featurePatNfc, false)
            else
                currentSettings?.payAtTableSettings?.isNfcEnabled ?: false
        }

    val isPatLocationValidationEnabled: Boolean
        get() {
            val featureOttNfc = FeatureFlag.PAT_LOCATION_VALIDATION_ENABLED

            return if (FeatureOverrides.hasOverride(featureOttNfc))
                // Without an override this reads payAtTableSettings.isLimitLocationRange.
                FeatureOverrides.getOrDefault(featureOttNfc, false)
            else
                currentSettings?.payAtTableSettings?.isLimitLocationRange ?: false
        }

    /**
     * TABLE whenever settings or the payAtTableSettings block are absent.
     */
    val patRetrievalBy: PayAtTableSettings.RetrievalBy
        get() = currentSettings?.payAtTableSettings?.retrievalBy
            ?: PayAtTableSettings.RetrievalBy.TABLE

    val isBillSplittingByItemEnabled: Boolean
        get() {
            val featureBillSplitByItem = FeatureFlag.BILL_SPLITTING_BY_ITEM

            return if (FeatureOverrides.hasOverride(featureBillSplitByItem))
                FeatureOverrides.getOrDefault(featureBillSplitByItem, false)
            else
                currentSettings?.isBillSplittingByItemEnabled ?: false
        }

    val isBillSplittingByPercentageEnabled: Boolean
        get() {
            val featureBillSplitByPercentage = FeatureFlag.BILL_SPLITTING_BY_PERCENTAGE

            return if (FeatureOverrides.hasOverride(featureBillSplitByPercentage))
                FeatureOverrides.getOrDefault(featureBillSplitByPercentage, false)
            else
                currentSettings?.isBillSplittingByPercentageEnabled ?: false
        }

    // Gpay Config

    val isGooglePayEnabled: Boolean
        get() {
            // Google Pay switched off in the app resources - it cannot be enabled
            val isGooglePaySet = resourceManager.getBoolean(R.bool.gpay_enabled)
            // The resource switch is checked before any override, so an override of true cannot
            // turn this on while the resource is false; overrides and settings decide only once
            // the resource allows it.
            if(!isGooglePaySet) {
                return false
            }
            val featureGooglePayEnabled = FeatureFlag.GPAY_ENABLED
            return if (FeatureOverrides.hasOverride(featureGooglePayEnabled))
                FeatureOverrides.getOrDefault(featureGooglePayEnabled, false)
            else
                currentSettings?.isGooglePayEnabled ?: false
        }

    /**
     * Read by resource name and typed nullable, like the other name-based payment strings below.
     */
    val gpayMerchantId: String?
        get() = resourceManager.getString("gpay_merchantId")

    val gpayMerchantTitle: String?
        get() = resourceManager.getString("gpay_merchantTitle")

    val gpayCountryCode: String?
        get() = resourceManager.getString("gpay_countryCode")

    // Receipts

    val isPreorderDiscountCheapestProduct: Boolean
        get() = resourceManager.getBoolean(R.bool.preorder_discountCheapestProduct)

    val isReceiptOrderCompletedEnabled: Boolean
        get() {
            val featureReceiptOrderCompleted = FeatureFlag.RECEIPT_ORDER_COMPLETED_ENABLED

            // Reads the nested email switch of the order-completed notifications; a missing level
            // anywhere in the chain gives false.
            return if (FeatureOverrides.hasOverride(featureReceiptOrderCompleted))
                FeatureOverrides.getOrDefault(featureReceiptOrderCompleted, false)
            else
                currentSettings?.actionNotificationsSettings?.orderCompletedSettings?.isEmail ?: false
        }

    val isOrderUserBilledEmailEnabled: Boolean
        get() {
            val featureReceiptUserBilledEmail = FeatureFlag.RECEIPT_USER_BILLED_ENABLED

            return if (FeatureOverrides.hasOverride(featureReceiptUserBilledEmail))
                FeatureOverrides.getOrDefault(featureReceiptUserBilledEmail, false)
            else
                currentSettings?.actionNotificationsSettings?.orderUserBilledSettings?.isEmail ?: false
        }

    // Payments

    enum class Environment(private val label: String) {
        /**
         * parse compares against this label, not the constant name, so the resource must spell
         * PRODUCTION in full.
         */
        PROD("PRODUCTION"),
        BETA("BETA");

        companion object factory {

            /**
             * Case-insensitive with a BETA fallback: "production" gives PROD, while "prod", an
             * empty string or null all give BETA.
             */
            fun parse(name: String?): Environment = values()
                .find { it.label.equals(name, true) } ?: BETA
        }
    }

    val paymentsMode: PaymentsMode
        get() = PaymentsMode.factory.parse(
            resourceManager.getString(R.string.payments_mode)
        )

    enum class PaymentsMode(val label: String) {
        // The empty label lets an empty resource string match UNDEFINED directly; null or unknown
        // names reach it through the fallback in parse.
        UNDEFINED(""),
        PREPAY("PREPAY"),
        PAYATPOS("PAYATPOS"),
        PAYG("PAYG");

        companion object factory {

            /**
             * "payg" yields PAYG. String.equals with a null argument returns false, so null never
             * matches a label and ends at UNDEFINED.
             */
            fun parse(name: String?): PaymentsMode = values()
                .find { it.label.equals(name, true) } ?: UNDEFINED
        }
    }

    val isOrderingAvailable: Boolean
        get() = currentSettings?.isOrderingAvailable ?: false

    val paymentsProvider: PaymentsProvider
        get() = PaymentsProvider.factory.parse(
            resourceManager.getString(R.string.payments_provider)
        )

    enum class PaymentsProvider(val label: String) {
        UNDEFINED(""),
        TALRONO("TALRONO"),
        BRAINTREE("BRAINTREE"),
        SQUARE("SQUARE"),
        STRIPE("STRIPE");

        companion object factory {

            /**
             * Same matching as PaymentsMode.parse: an unknown or misspelt provider name gives
             * UNDEFINED instead of throwing.
             */
            fun parse(name: String?): PaymentsProvider = PaymentsProvider.values()
                .find { it.label.equals(name, true) } ?: UNDEFINED
        }
    }

    val squareApplicationId: String?
        get() {
            return resourceManager.getString("payments_square_applicationId")
        }

    /**
     * Unlike most switches, the fallback without an override is a resource boolean rather than
     * tenant settings, so it does not vary by location.
     */
    val isProductionPayments: Boolean
        get() = FeatureFlag.IS_PRODUCTION_PAYMENTS.let {
            if (FeatureOverrides.hasOverride(it))
                FeatureOverrides.getOrDefault(it, false)
            else
                resourceManager.getBoolean(R.bool.payments_production)
        }

    /**
     * Unlike the other payment identifiers here, this comes from settings and can change with the
     * active location.
     */
    val squareLocationId: String?
        get() = currentSettings?.squareLocationId

    val stripePublishableKey: String?
        get() {
            return resourceManager.getString("payments_stripe_publishableKey")
        }

    val judoId: String?
        get() {
            // Removes every hyphen, e.g. "12-34-56" becomes "123456"; a missing resource stays
            // null through the safe call.
            return resourceManager.getString("payments_judo_id")
                ?.replace(Regex("-"), "")
        }

    val judoClientToken: String?
        get() {
            return resourceManager.getString("payments_judo_clientToken")
        }

    val judoClientSecret: String?
        get() {
            return resourceManager.getString("payments_judo_clientSecret")
        }

    val isSquareLoyalty: Boolean
        get() {
            val feature = FeatureFlag.IS_SQUARE_LOYALTY

            return if (FeatureOverrides.hasOverride(feature))
                FeatureOverrides.getOrDefault(feature, false)
            else
                currentSettings?.isSquareLoyalty ?: false
        }

    /**
     * Both top-up amounts are read from resources only; settings and overrides do not affect them.
     */
    val topupAmountAlternative: Int
        get() = resourceManager.getInteger(R.integer.payments_topupAmountAlternative)

    val topupAmountDefault: Int
        get() = resourceManager.getInteger(R.integer.payments_topupAmountDefault)

    // Time slots
    val preOrderReadyPeriodStart: Int
        get() = currentSettings?.preOrderSettings?.readyPeriodStart ?: 0

    /**
     * Each ready-period value falls back to 0 on its own, so a partly filled preOrderSettings
     * block can mix configured values with zeros.
     */
    val preOrderReadyPeriodEnd: Int
        get() = currentSettings?.preOrderSettings?.readyPeriodEnd ?: 0

    val preOrderReadyPeriodPadding: Int
        get() = currentSettings?.preOrderSettings?.readyPeriodPadding ?: 0

    val isPreOrderEnabled: Boolean
        get() {
            val featurePreOrderEnabled = FeatureFlag.PREORDER_ENABLED

            return if (FeatureOverrides.hasOverride(featurePreOrderEnabled))
                FeatureOverrides.getOrDefault(featurePreOrderEnabled, false)
            else
                currentSettings?.isPreOrderEnabled ?: false
        }

    val isAsapOrderingAvailable: Boolean
        get() = currentSettings?.isAsapOrderingAvailable ?: false

    val isTimeSlotsEnabled: Boolean
        get() {
            val featureTimeSlotsEnabled = FeatureFlag.TIMESLOTS_ENABLED

            return if (FeatureOverrides.hasOverride(featureTimeSlotsEnabled))
                FeatureOverrides.getOrDefault(featureTimeSlotsEnabled, false)
            else
                currentSettings?.isTimeSlotsEnabled ?: false
        }

    /**
     * Calls a method on the settings model instead of reading a field; missing settings give
     * false.
     */
    val isPhoneNumberCaptureForPreOrder: Boolean
        get() = currentSettings?.shouldCapturePhoneNumberForPreOrder() ?: false

    // Uniqueness verification

    val isUniqueDeviceVerificationEnabled: Boolean
        get() {
            val featureUniqueDeviceVerificationEnabled = FeatureFlag.DEVICE_UNIQUENESS

            return if (FeatureOverrides.hasOverride(featureUniqueDeviceVerificationEnabled))
                FeatureOverrides.getOrDefault(featureUniqueDeviceVerificationEnabled, false)
            else
                currentSettings?.isUniqueDeviceVerificationEnabled ?: false
        }

    // Auth

    fun hasRegistrationMinimumAge(): Boolean =
        currentSettings?.appSettings?.registrationMinimumAge != null

    /**
     * The identity and age-request switches read settings directly with no override hook, so they
     * cannot be forced locally.
     */
    val isIdentityFacebookAuthEnabled: Boolean
        get() = currentSettings?.isIdentityFacebookAuthEnabled ?: false

    val isIdentityEmailAuthEnabled: Boolean
        get() = currentSettings?.isIdentityEmailAuthEnabled ?: false

    val isIdentityPhoneAuthEnabled: Boolean
        get() = currentSettings?.isIdentityPhoneAuthEnabled ?: false

    val isAgeRequestEnabled: Boolean
        get() = currentSettings?.appSettings?.isAgeRequestEnabled ?: false

    val isPbbEnabled: Boolean
        get() {
            val featurePbbEnabled = FeatureFlag.PBB_ENABLED

            return if (FeatureOverrides.hasOverride(featurePbbEnabled))
                FeatureOverrides.getOrDefault(featurePbbEnabled, false)
            else
                currentSettings?.isPBBEnabled ?: false
        }

    val isPayAtPosEnabled: Boolean
        get() = currentSettings?.isPayAtPosEnabled ?: false

    val isPhysicalStampsEnabled: Boolean
        get() {
            val physicalStampsEnabled = FeatureFlag.PHYSICAL_STAMPS_ENABLED

            return if (FeatureOverrides.hasOverride(physicalStampsEnabled))
                FeatureOverrides.getOrDefault(physicalStampsEnabled, false)
            else
                currentSettings?.isPhysicalStampsEnabled ?: false
        }

    val isSecondaryCredentialEnabled: Boolean
        get() {
            val isSecondaryCredentialsEnabled = FeatureFlag.SECONDARY_CREDENTIALS_ENABLED

            return if (FeatureOverrides.hasOverride(isSecondaryCredentialsEnabled))
                FeatureOverrides.getOrDefault(isSecondaryCredentialsEnabled, false)
            else
                currentSettings?.isSecondaryCredentialsEnabled ?: false
        }

    /**
     * Compared with == true so that null settings and a null field both give false.
     */
    fun isInAppReviewPromptsEnabled(): Boolean =
        currentSettings?.isInAppReviewPromptsEnabled == true

    /**
     * Nothing is fetched until the Completable is subscribed. On success the result is kept in
     * memory and in the preference store; an error reaches the subscriber and leaves both copies
     * unchanged. An active location session keeps shadowing the new values through
     * currentSettings.
     */
    fun loadTenantSettings(): Completable {
        return sdkHelper.getTenantSettings(tenantId)
            .doOnSuccess { saveTenantSettings(it) }
            .ignoreElement()
    }

    /**
     * Returns the work to run and the handle that ends the session. The caller must subscribe to
     * the Completable for a new location to be fetched, and dispose the handle to drop back to
     * tenant-wide settings.
     */
    fun connectToLocation(locationId: String): Pair<Completable, Disposable> {
        // Read once into a local so both branches act on the session as it was on entry, even
        // though the disposes below can null the field.
        val session = locationSession
        val valueReturned: Pair<Completable, Disposable>

        // No change in location
        if (session != null && session.locationId == locationId) {
            // Disposing first runs the old reset action, which clears the field. The new session
            // is stored only afterwards, so the old action cannot wipe it; the cached settings are
            // reused without a fetch.
            session.disposer.dispose()
            // Reset the session when its disposer makes the dispose call.
            val resetAction = ActionDisposable { locationSession = null }
            locationSession = LocationSession(
                session.locationId,
                session.settings,
                resetAction
            )
            // Already complete, so subscribing does nothing; only disposing the new reset action
            // ends the session.
            val returnValue = Completable.complete() to resetAction
            valueReturned = returnValue
        } else {
            // Ends any previous session before fetching, so currentSettings falls back to
            // tenant-wide settings until the new settings arrive, and stays there if the fetch
            // fails.
            session?.disposer?.dispose()
            // Reset the session when its disposer makes the dispose call.
            val resetAction = ActionDisposable { locationSession = null }
            // One handle serves both jobs: disposing it runs the reset action and, once
            // subscribed, also cancels the fetch in flight. If it is disposed before subscription,
            // CompositeDisposable disposes anything added later, so the fetch is cut off at once.
            val disposables = CompositeDisposable()
            // The same composite becomes the session's disposer on success, so a later
            // connectToLocation that disposes it clears this session too.
            disposables.add(resetAction)

            // No session for this location yet, so fetch its settings
            val returnValue = sdkHelper.getTenantSettingsFor(tenantId, locationId)
                .doOnSuccess { locationSession = LocationSession(locationId, it, disposables) }
                .doOnSubscribe { disposables.add(it) }
                .ignoreElement() to disposables
            valueReturned = returnValue
        }
        return valueReturned
    }

    /**
     * Keeps the in-memory field and the persisted copy identical: currentSettings reads the field,
     * and a newly built repository starts from the store.
     */
    private fun saveTenantSettings(tenantSettings: TenantSettings) {
        this.tenantSettings = tenantSettings
        storageHelper.tenantSettings = tenantSettings
    }

    /**
     * Pairs a location's fetched settings with the disposable that ends its session; all
     * properties are read-only, so a reconnect builds a new instance instead of swapping the
     * disposer.
     */
    class LocationSession(
        val locationId: String,
        val settings: TenantSettings,
        val disposer: Disposable
    )
}
