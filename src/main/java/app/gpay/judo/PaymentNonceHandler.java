/*
 * Base for handlers that turn a Google Pay PaymentData result into a provider nonce and a
 * GooglePayManager.PaymentResult. handlePaymentData first parses the PaymentData JSON into a
 * PaymentInfo through the shared static parser, then hands it to the subclass's requestNonce and
 * maps the emitted nonce into the result. The payment id, card network and card details in that
 * result come from the same PaymentInfo. Parsing runs synchronously before any Single exists, so
 * malformed JSON surfaces as a thrown JSONException rather than a Single error.
 */
package app.gpay.judo;

import com.google.android.gms.wallet.PaymentData;
import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaymentNonceHandler {
    /**
     * Subclasses return a Single that emits the nonce string for the given payment; they may also
     * throw directly, which escapes handlePaymentData uncaught.
     */
    public abstract Single<String> requestNonce(PaymentInfo data);

    public final Single<GooglePayManager.PaymentResult> handlePaymentData(final String id, final long price, final PaymentData paymentData) throws JSONException {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(paymentData, "paymentData");
        final PaymentInfo paymentInfo = PaymentInfo.parser.parsePaymentInfo(id, price, paymentData);
        // The nonce is the only value taken from the Single; every other PaymentResult field comes
        // from the PaymentInfo captured above, so a failed Single passes its error through without
        // building a result.
        Single<GooglePayManager.PaymentResult> map = requestNonce(paymentInfo)
                .map(new Function<String, GooglePayManager.PaymentResult>() {
                    @Override
                    public final GooglePayManager.PaymentResult apply(String nonce) {
                        Intrinsics.checkNotNullParameter(nonce, "it");
                        return new GooglePayManager.PaymentResult(paymentInfo.getPaymentId(), nonce, paymentInfo.getCardNetwork(), paymentInfo.getCardDetails());
                    }
                });
        Intrinsics.checkNotNullExpressionValue(map, "handlePaymentInfo(paymen\u2026aymentInfo.cardDetails) }");
        return map;
    }

    /**
     * Immutable value of one parsed Google Pay payment: the caller's id and price, the token and
     * card info read from the wallet JSON, and the PaymentData they came from.
     */
    public static final class PaymentInfo {
        /**
         * Shared stateless parser created once in the static initializer; handlePaymentData uses
         * it for every payment.
         */
        public static final PaymentInfoParser parser;
        public final String cardDetails;
        public final String cardNetwork;
        public final String paymentId;
        public final long price;
        public final PaymentData originalPaymentData;
        public final String token;

        public static final class PaymentInfoParser {
            public PaymentInfoParser() {
            }

            /**
             * Takes an ignored marker argument; the static initializer calls it with null, and it
             * only delegates to the no-argument constructor.
             */
            public PaymentInfoParser(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Reads paymentMethodData.tokenizationData.token, paymentMethodData.info.cardNetwork
             * and paymentMethodData.info.cardDetails from PaymentData.toJson(); any missing object
             * or key makes org.json throw JSONException, so no PaymentInfo is built from partial
             * data. The price is copied from the caller, not read from the JSON.
             */
            public final PaymentInfo parsePaymentInfo(String id, long amount, PaymentData originalPaymentData) throws JSONException {
                Intrinsics.checkNotNullParameter(id, "id");
                Intrinsics.checkNotNullParameter(originalPaymentData, "originalPaymentData");
                String json = originalPaymentData.toJson();
                JSONObject jSONObject = new JSONObject(json).getJSONObject("paymentMethodData");
                String tokenJsonString = jSONObject.getJSONObject("tokenizationData").getString("token");
                JSONObject info = jSONObject.getJSONObject("info");
                String cardNetwork = info.getString("cardNetwork");
                String cardDetails = info.getString("cardDetails");
                Intrinsics.checkNotNullExpressionValue(tokenJsonString, "token");
                Intrinsics.checkNotNullExpressionValue(cardNetwork, "cardNetwork");
                Intrinsics.checkNotNullExpressionValue(cardDetails, "cardDetails");
                return new PaymentInfo(id, amount, tokenJsonString, cardNetwork, cardDetails, originalPaymentData);
            }
        }

        static {
            parser = new PaymentInfoParser(null);
        }

        public PaymentInfo(String paymentId, long price, String token, String cardNetwork, String cardDetails, PaymentData originalPaymentData) {
            Intrinsics.checkNotNullParameter(paymentId, "id");
            Intrinsics.checkNotNullParameter(token, "token");
            Intrinsics.checkNotNullParameter(cardNetwork, "cardNetwork");
            Intrinsics.checkNotNullParameter(cardDetails, "cardDetails");
            Intrinsics.checkNotNullParameter(originalPaymentData, "originalPaymentData");
            this.paymentId = paymentId;
            this.price = price;
            this.token = token;
            this.cardNetwork = cardNetwork;
            this.cardDetails = cardDetails;
            this.originalPaymentData = originalPaymentData;
        }

        public final String getCardDetails() {
            return this.cardDetails;
        }

        public final String getCardNetwork() {
            return this.cardNetwork;
        }

        public final String getPaymentId() {
            return this.paymentId;
        }

        public final long getPrice() {
            return this.price;
        }

        public final String getToken() {
            return this.token;
        }

        /**
         * Two PaymentInfo objects are equal only when all six fields match, including the original
         * PaymentData by its own equals.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PaymentInfo) {
                    PaymentInfo other2 = (PaymentInfo) other;
                    if (Intrinsics.areEqual(this.paymentId, other2.paymentId) && this.price == other2.price && Intrinsics.areEqual(this.token, other2.token) && Intrinsics.areEqual(this.cardNetwork, other2.cardNetwork) && Intrinsics.areEqual(this.cardDetails, other2.cardDetails) && Intrinsics.areEqual(this.originalPaymentData, other2.originalPaymentData)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Combines the six fields with the usual multiply-by-31 chain in equals order, treating a
         * null reference as 0 so the result stays consistent with equals.
         */
        public int hashCode() {
            String str = this.paymentId;
            int hashCode = str != null ? str.hashCode() : 0;
            long priceValue = this.price;
            int priceHash = ((hashCode * 31) + Long.hashCode(priceValue)) * 31;
            String str2 = this.token;
            int hashCode2 = (priceHash + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.cardNetwork;
            int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
            String str4 = this.cardDetails;
            int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
            PaymentData paymentData = this.originalPaymentData;
            return hashCode4 + (paymentData != null ? paymentData.hashCode() : 0);
        }

        /**
         * Prints every field that equals compares, including the raw token and the full
         * PaymentData.
         */
        public String toString() {
            return "GooglePaymentInfo(id=" + this.paymentId + ", price=" + this.price + ", token=" + this.token + ", cardNetwork=" + this.cardNetwork + ", cardDetails=" + this.cardDetails + ", originalPaymentData=" + this.originalPaymentData + ")";
        }
    }
}
