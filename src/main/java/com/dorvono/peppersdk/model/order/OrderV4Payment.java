/*
 * Carries a payment against an order in final, Gson-mapped fields. The payment type is kept as the
 * raw API string and turned into a PaymentType on each getPaymentType call. An unrecognised value
 * therefore survives re-serialization unchanged, while callers see OTHER.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderV4Payment implements Serializable {

    public enum PaymentType {
        CASH("CASH"),
        CARD_AT_POS("CARD_AT_POS"),
        OTHER("OTHER"),
        CARD("CARD_ON_FILE"),
        APPLE_PAY("APPLEPAY"),
        GOOGLEPAY("GOOGLEPAY");

        private final String apiName;

        PaymentType(String apiName) {
            this.apiName = apiName;
        }

        /**
         * Matches case-insensitively on the API name, not on the constant name; any miss,
         * including null, yields OTHER. For example, "applepay" gives APPLE_PAY, while "CARD"
         * gives OTHER because CARD is sent as CARD_ON_FILE.
         */
        public static PaymentType forApiName(String apiName) {
            for (PaymentType type : values()) {
                if (type.apiName.equalsIgnoreCase(apiName)) {
                    return type;
                }
            }
            return OTHER;
        }
    }

    @Expose
    @SerializedName("id")
    private final String id;

    @Expose
    @SerializedName("userId")
    private final String userId;

    /**
     * Stored verbatim under the JSON key type.
     */
    @Expose
    @SerializedName("type")
    private final String paymentType;

    @Expose
    @SerializedName("itemIds")
    private final List<String> itemIds;

    @Expose
    @SerializedName("currencyCode")
    private final String currencyCode;

    @Expose
    @SerializedName("amount")
    private final double amount;

    @Expose
    @SerializedName("deleted")
    private final boolean deleted;

    public OrderV4Payment(String id, String userId, String paymentType, List<String> itemIds,
                          String currencyCode, double amount, boolean deleted) {
        this.id = id;
        this.userId = userId;
        this.paymentType = paymentType;
        // The caller's list is kept by reference.
        this.itemIds = itemIds;
        this.currencyCode = currencyCode;
        this.amount = amount;
        this.deleted = deleted;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getId() {
        return id;
    }

    public List<String> getItemIds() {
        return itemIds;
    }

    public PaymentType getPaymentType() {
        return PaymentType.forApiName(paymentType);
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
