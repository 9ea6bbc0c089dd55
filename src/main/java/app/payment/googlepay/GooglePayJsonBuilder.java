/*
 * Builds the JSON request objects for the Google Pay API from tenant settings, as a stateless
 * singleton reachable through INSTANCE. buildPaymentDataRequest produces a card-only request with
 * no tokenization. buildTransactionRequest adds the provider-specific tokenization specification,
 * transaction amount and merchant info. The tokenization part depends on the configured payments
 * provider: Stripe delegates to the Stripe SDK's GooglePayConfig, while Talrono and Square build a
 * PAYMENT_GATEWAY object naming the gateway and a merchant id from settings.
 */
package app.payment.googlepay;

import com.stripe.android.GooglePayConfig;

import app.core.TenantSettingsRepository;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePayJsonBuilder {
    /**
     * Divisor for turning an amount in hundredths into a decimal price string; 100.0 converts
     * exactly, so its value is 100 with scale 0.
     */
    public static final BigDecimal HUNDRED;
    public static final GooglePayJsonBuilder INSTANCE;

    static {
        GooglePayJsonBuilder googlePayJsonBuilder = new GooglePayJsonBuilder();
        INSTANCE = googlePayJsonBuilder;
        HUNDRED = new BigDecimal(100.0d);
    }

    /**
     * Sets scale 2 before dividing because divide keeps this scale, giving two decimal places:
     * 1999 becomes 1999.00, and dividing by 100 gives 19.99; 5 gives 0.05 and 0 gives 0.00. An
     * integer divided by 100 at scale 2 is always exact, so HALF_EVEN never has to round.
     */
    public final String formatAmount(long amount) {
        String bigDecimal = new BigDecimal(amount).setScale(2, RoundingMode.HALF_EVEN).divide(HUNDRED, RoundingMode.HALF_EVEN).toString();
        Intrinsics.checkNotNullExpressionValue(bigDecimal, "BigDecimal(cents)\n      \u2026              .toString()");
        return bigDecimal;
    }

    /**
     * Allows both plain card numbers and device-tokenized cards with a 3DS cryptogram.
     */
    public final JSONArray buildAuthMethods() {
        JSONArray put = new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS");
        Intrinsics.checkNotNullExpressionValue(put, "JSONArray().put(\"PAN_ONLY\").put(\"CRYPTOGRAM_3DS\")");
        return put;
    }

    /**
     * Adds networks in fixed order VISA, MASTERCARD, AMEX for each flag the tenant enables; if
     * none are enabled the array is empty.
     */
    public final JSONArray buildCardNetworks(TenantSettingsRepository configDataManager) {
        JSONArray jSONArray = new JSONArray();
        if (configDataManager.isVisaSupported()) {
            jSONArray.put("VISA");
        }
        if (configDataManager.isMastercardSupported()) {
            jSONArray.put("MASTERCARD");
        }
        if (configDataManager.isAmexSupported()) {
            jSONArray.put("AMEX");
        }
        return jSONArray;
    }

    /**
     * Card method requiring a billing address in MIN format plus a phone number; it carries no
     * tokenizationSpecification, which buildTokenizedCardMethod adds on top.
     */
    public final JSONObject buildCardPaymentMethod(TenantSettingsRepository configDataManager) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("type", "CARD");
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("allowedAuthMethods", buildAuthMethods());
        jSONObject2.put("allowedCardNetworks", buildCardNetworks(configDataManager));
        jSONObject2.put("billingAddressRequired", true);
        JSONObject jSONObject3 = new JSONObject();
        jSONObject3.put("format", "MIN");
        jSONObject3.put("phoneNumberRequired", true);
        jSONObject2.put("billingAddressParameters", jSONObject3);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject;
    }

    /**
     * Both request builders start from this apiVersion 2, apiVersionMinor 0 object.
     */
    public final JSONObject buildBaseRequest() throws JSONException {
        JSONObject put = new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0);
        Intrinsics.checkNotNullExpressionValue(put, "JSONObject().put(\"apiVer\u2026put(\"apiVersionMinor\", 0)");
        return put;
    }

    public final JSONObject buildTokenizedCardMethod(TenantSettingsRepository configDataManager) throws JSONException {
        JSONObject buildCardPaymentMethod = buildCardPaymentMethod(configDataManager);
        buildCardPaymentMethod.put("tokenizationSpecification", INSTANCE.buildTokenizationSpec(configDataManager));
        return buildCardPaymentMethod;
    }

    /**
     * Throws RuntimeException for any provider without a gateway branch; a null provider makes the
     * switch itself throw NullPointerException.
     */
    public final JSONObject buildTokenizationSpec(TenantSettingsRepository configDataManager) throws JSONException {
        TenantSettingsRepository.PaymentsProvider paymentsProvider = configDataManager.getPaymentsProvider();

        switch (paymentsProvider) {
            case STRIPE:
                return buildStripeGateway(configDataManager);
            case TALRONO:
                return buildTalronoGateway(configDataManager);
            case SQUARE:
                return buildSquareGateway(configDataManager);
            default:
                throw new RuntimeException("Payment Provider Not Supported");
        }
    }

    /**
     * Any checked JSONException from the builders is rethrown unchanged through rethrowUnchecked,
     * so this method declares none; unlike buildTransactionRequest, it omits tokenization,
     * transaction and merchant info.
     */
    public final JSONObject buildPaymentDataRequest(TenantSettingsRepository configDataManager) {
        try {
            Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");
            JSONObject buildBaseRequest = buildBaseRequest();
            buildBaseRequest.put("allowedPaymentMethods", new JSONArray().put(buildCardPaymentMethod(configDataManager)));
            return buildBaseRequest;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Talrono gateway: gatewayMerchantId is the tenant's Judo id from settings.
     */
    public final JSONObject buildTalronoGateway(TenantSettingsRepository configDataManager) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("type",                 "PAYMENT_GATEWAY");
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("gateway", "talrono");
        jSONObject2.put("gatewayMerchantId", configDataManager.getJudoId());

        Unit unit = Unit.INSTANCE;
        jSONObject.put("parameters", jSONObject2);
        return jSONObject;
    }

    /**
     * merchantId is included only when settings supply one; merchantName comes from the merchant
     * title.
     */
    public final JSONObject buildMerchantInfo(TenantSettingsRepository configDataManager) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        String gpayMerchantId = configDataManager.getGpayMerchantId();
        if (gpayMerchantId != null) {
            jSONObject.put("merchantId", gpayMerchantId);
        }
        jSONObject.put("merchantName", configDataManager.getGpayMerchantTitle());
        return jSONObject;
    }

    /**
     * Assembles the full payment request: tokenized card method, transaction info with the amount
     * formatted by formatAmount, merchant info, a required email, and shipping parameters asking
     * for a phone number while shippingAddressRequired is false.
     */
    public final JSONObject buildTransactionRequest(long amount, TenantSettingsRepository configDataManager) throws JSONException {
        Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");
        String formatAmount = formatAmount(amount);
        JSONObject buildBaseRequest = buildBaseRequest();
        buildBaseRequest.put("allowedPaymentMethods", new JSONArray().put(buildTokenizedCardMethod(configDataManager)));
        buildBaseRequest.put("transactionInfo", buildTransactionInfo(formatAmount, configDataManager));
        buildBaseRequest.put("merchantInfo", buildMerchantInfo(configDataManager));
        buildBaseRequest.put("emailRequired", true);
        buildBaseRequest.put("shippingAddressRequired", false);
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("phoneNumberRequired", true);
        jSONObject.put("allowedCountryCodes", new JSONArray());
        jSONObject.put("phoneNumberRequired", true);
        buildBaseRequest.put("shippingAddressParameters", jSONObject);
        return buildBaseRequest;
    }

    /**
     * Square gateway: the tenant's Square location id is sent as gatewayMerchantId.
     */
    public final JSONObject buildSquareGateway(TenantSettingsRepository configDataManager) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("type", "PAYMENT_GATEWAY");
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("gateway", "square");
        jSONObject2.put("gatewayMerchantId", configDataManager.getSquareLocationId());
        Unit unit = Unit.INSTANCE;
        jSONObject.put("parameters", jSONObject2);
        return jSONObject;
    }

    /**
     * A missing Stripe publishable key is replaced with an empty string before GooglePayConfig
     * builds the tokenization specification.
     */
    public final JSONObject buildStripeGateway(TenantSettingsRepository configDataManager) throws JSONException {
        String stripePublishableKey = configDataManager.getStripePublishableKey();
        if (stripePublishableKey == null) {
            stripePublishableKey = "";
        }
        JSONObject tokenizationSpecification = new GooglePayConfig(stripePublishableKey).getTokenizationSpecification();
        Intrinsics.checkNotNullExpressionValue(tokenizationSpecification, "GooglePayConfig(configDa\u2026tokenizationSpecification");
        return tokenizationSpecification;
    }

    /**
     * totalPriceStatus FINAL with COMPLETE_IMMEDIATE_PURCHASE marks the price as final for an
     * immediate purchase; country and currency codes come from tenant settings.
     */
    public final JSONObject buildTransactionInfo(String formattedAmount, TenantSettingsRepository configDataManager) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("totalPrice", formattedAmount);
        jSONObject.put("totalPriceStatus", "FINAL");
        jSONObject.put("countryCode", configDataManager.getGpayCountryCode());
        jSONObject.put("currencyCode", configDataManager.getCurrencyCode());
        jSONObject.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE");
        return jSONObject;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only exists so callers can write throw
        // rethrowUnchecked(...).
        throw (T) thrown;
    }
}
