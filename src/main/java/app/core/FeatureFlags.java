/*
 * Resolves feature flag values, letting in-memory overrides take precedence over values read from
 * a TenantSettingsRepository. The overrides live in one static map that both the static and the
 * instance methods use, so a value set through INSTANCE is seen by every caller until
 * clearOverrides runs. getValue checks that map first and falls back to fetchFromConfig, which
 * maps each flag to one repository getter. Each flag carries the KClass of the value it expects,
 * but the override methods never check values against it.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class FeatureFlags {
    public static final FeatureFlags INSTANCE;
    /**
     * Insertion-ordered map from flag to override value; setOverride rejects null values, so a
     * null lookup means no override is set.
     */
    public static final Map<FeatureFlags.FeatureFlag, Object> overrides;

    /**
     * The cast is unchecked: T must match the stored override's type, or the ClassCastException
     * appears where the caller uses the result rather than here. When no override is set, the
     * default is returned as given.
     */
    @SuppressWarnings("unchecked")
    public static final <T> T getOrDefault(FeatureFlag field, T defaultValue) {
        Intrinsics.checkNotNullParameter(field, "field");
        Object override = overrides.get(field);
        // Example: after setOverride(TIPPING_ENABLED, true), getOrDefault(TIPPING_ENABLED, false)
        // returns true; after clearOverrides it returns false again.
        return override != null ? (T) override : defaultValue;
    }

    /**
     * Because setOverride rejects null, this agrees with getOrDefault returning the
     * override.
     */
    public static final boolean hasOverride(FeatureFlag field) {
        Intrinsics.checkNotNullParameter(field, "field");
        return overrides.containsKey(field);
    }

    /**
     * Replaces any earlier override for the same flag; the value's type is not compared with the
     * flag's declared type.
     */
    public final void setOverride(FeatureFlags.FeatureFlag field, Object value) {
        Intrinsics.checkNotNullParameter(field, "field");
        Intrinsics.checkNotNullParameter(value, "value");
        overrides.put(field, value);
    }

    public final void clearOverrides() {
        // Drops every override at once, so later reads go back to the repository in getValue and
        // to the caller's default in getOrDefault.
        overrides.clear();
    }

    /**
     * Reads the configured value straight from the repository and ignores overrides. Each of the
     * 26 flags has a case; a flag added to the enum without a case falls through and returns null.
     * A null field makes the switch throw.
     */
    public final Object fetchFromConfig(FeatureFlag field, TenantSettingsRepository repository) {
        Object value = null;
        switch(field) {
            case IS_OC1:
                value = repository.isOc1Enabled();
                break;
            case OFFLINE_CHECKIN_ENABLED:
                value = repository.isOfflineCheckinEnabled();
                break;
            case SECONDARY_CREDENTIALS_ENABLED:
                value = repository.isSecondaryCredentialEnabled();
                break;
            case PHYSICAL_STAMPS_ENABLED:
                value = repository.isPhysicalStampsEnabled();
                break;
            case USE_JUDO_CARD_CHECK:
                value = repository.isCardCheckSupported();
                break;
            case PREORDER_ENABLED:
                value = repository.isPreOrderEnabled();
                break;
            case TIPPING_ENABLED:
                value = repository.isTippingEnabled();
                break;
            case IS_SQUARE_LOYALTY:
                value = repository.isSquareLoyalty();
                break;
            case IS_PRODUCTION_PAYMENTS:
                value = repository.isProductionPayments();
                break;
            // This is the only case whose flag is typed as int rather than boolean.
            case MAX_FAVOURITES_COUNT:
                value = repository.getMaxFavouritesCount();
                break;
            case RECEIPT_ORDER_COMPLETED_ENABLED:
                value = repository.isReceiptOrderCompletedEnabled();
                break;
            case RECEIPT_USER_BILLED_ENABLED:
                value = repository.isOrderUserBilledEmailEnabled();
                break;
            case OTT_ENABLED:
                value = repository.isOttEnabled();
                break;
            case OTT_NFC_ENABLED:
                value = repository.isOttNfcEnabled();
                break;
            case OTT_LOCATION_VALIDATION_ENABLED:
                value = repository.isOttLocationValidationEnabled();
                break;
            case PBB_ENABLED:
                value = repository.isPbbEnabled();
                break;
            case PAT_ENABLED:
                value = repository.isPatEnabled();
                break;
            case PAT_NFC_ENABLED:
                value = repository.isPatNfcEnabled();
                break;
            case PAT_LOCATION_VALIDATION_ENABLED:
                value = repository.isPatLocationValidationEnabled();
                break;
            case GPAY_ENABLED:
                value = repository.isGooglePayEnabled();
                break;
            case TIMESLOTS_ENABLED:
                value = repository.isTimeSlotsEnabled();
                break;
            case DEVICE_UNIQUENESS:
                value = repository.isUniqueDeviceVerificationEnabled();
                break;
            case LOCATIONS_MULTI_ENABLED:
                value = repository.isMultipleLocationsEnabled();
                break;
            case MPO_ENABLED:
                value = repository.isMultiPartEnabled();
                break;
            case BILL_SPLITTING_BY_PERCENTAGE:
                value = repository.isBillSplittingByPercentageEnabled();
                break;
            case BILL_SPLITTING_BY_ITEM:
                value = repository.isBillSplittingByItemEnabled();
                break;
        }

        return value;
    }

    /** Returns the override for the field if one is set, otherwise the configured value. */
    public final Object getValue(FeatureFlags.FeatureFlag field, TenantSettingsRepository configDataManager) {
        Intrinsics.checkNotNullParameter(field, "field");
        Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");
        // A stored override wins even when it equals the configured value; the repository is read
        // only when no override exists.
        Object override = overrides.get(field);
        // fetchFromConfig can itself return null for a flag that has no case.
        return override == null ? INSTANCE.fetchFromConfig(field, configDataManager) : override;
    }

    static {
        // The constructor touches no state, so creating INSTANCE before the map is assigned causes
        // no problem.
        FeatureFlags instance = new FeatureFlags();
        INSTANCE = instance;
        overrides = new LinkedHashMap<>();
    }

    /**
     * Every flag that fetchFromConfig and the override methods accept, each bound to the KClass of
     * the value it expects.
     */
    public enum FeatureFlag {
        IS_OC1(Reflection.getOrCreateKotlinClass(boolean.class)),
        OFFLINE_CHECKIN_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        SECONDARY_CREDENTIALS_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        PHYSICAL_STAMPS_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        USE_JUDO_CARD_CHECK(Reflection.getOrCreateKotlinClass(boolean.class)),
        PREORDER_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        TIPPING_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        IS_SQUARE_LOYALTY(Reflection.getOrCreateKotlinClass(boolean.class)),
        IS_PRODUCTION_PAYMENTS(Reflection.getOrCreateKotlinClass(boolean.class)),
        MAX_FAVOURITES_COUNT(Reflection.getOrCreateKotlinClass(int.class)),
        RECEIPT_ORDER_COMPLETED_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        RECEIPT_USER_BILLED_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        OTT_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        OTT_NFC_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        OTT_LOCATION_VALIDATION_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        PBB_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        PAT_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        PAT_NFC_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        PAT_LOCATION_VALIDATION_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        GPAY_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        BILL_SPLITTING_BY_ITEM(Reflection.getOrCreateKotlinClass(boolean.class)),
        BILL_SPLITTING_BY_PERCENTAGE(Reflection.getOrCreateKotlinClass(boolean.class)),
        LOCATIONS_MULTI_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        MPO_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        TIMESLOTS_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),
        DEVICE_UNIQUENESS(Reflection.getOrCreateKotlinClass(boolean.class));

        /**
         * Expected value type: boolean for every flag except MAX_FAVOURITES_COUNT, which is int.
         */
        public final KClass<? extends Object> type;

        FeatureFlag(KClass<? extends Object> type) {
            this.type = type;
        }

        public final KClass<? extends Object> getType() {
            return type;
        }
    }
}
