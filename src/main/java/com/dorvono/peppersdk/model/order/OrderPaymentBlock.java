/*
 * Builds one payment entry of an order request for Gson to serialize: a payment type code, an
 * amount, an optional auth block carrying a nonce, and optional item ids and split count. The
 * private constructor forces use of the static factories, and each factory fixes the type code for
 * its payment method. The short overloads pass null for item ids and split count.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPaymentBlock {

    @Expose
    @SerializedName("type")
    private final String type;

    @Expose
    @SerializedName("amount")
    private final Double amount;

    @Expose
    @SerializedName("auth")
    private final PaymentAuthBlock auth;

    @Expose
    @SerializedName("itemIds")
    private final List<Integer> itemIds;

    /**
     * Written as JSON "splits"; it stays null unless a split overload supplies one.
     */
    @Expose
    @SerializedName("splits")
    private final Integer splitCount;

    private OrderPaymentBlock(
            String type,
            Double amount,
            List<Integer> itemIds,
            Integer splitCount,
            String nonce
    ) {
        this.type = type;
        this.amount = amount;
        // Card payments pass a null nonce, so they get no auth block; with Gson's default settings
        // null fields such as this one are left out of the JSON.
        this.auth = nonce != null ? new PaymentAuthBlock(nonce) : null;
        this.itemIds = itemIds;
        this.splitCount = splitCount;
    }

    public static OrderPaymentBlock createCardPayment(double amount) {
        return createCardPayment(amount, null, null);
    }

    public static OrderPaymentBlock createGPayPayment(double amount, String nonce) {
        return createGPayPayment(amount, null, null, nonce);
    }

    public static OrderPaymentBlock createPBBPayment(double amount, String nonce) {
        return createPBBPayment(amount, null, null, nonce);
    }

    public static OrderPaymentBlock createCardPayment(double amount, List<Integer> itemIds, Integer splitCount) {
        return new OrderPaymentBlock("CARD_ON_FILE", amount, itemIds, splitCount, null);
    }

    public static OrderPaymentBlock createGPayPayment(double amount, List<Integer> itemIds, Integer splitCount, String nonce) {
        return new OrderPaymentBlock("GOOGLEPAY", amount, itemIds, splitCount, nonce);
    }

    public static OrderPaymentBlock createPBBPayment(double amount, List<Integer> itemIds, Integer splitCount, String nonce) {
        return new OrderPaymentBlock("PAY_BY_BANK", amount, itemIds, splitCount, nonce);
    }

    /**
     * Wrapper so that the nonce serializes nested as an object with a "nonce" key under "auth".
     */
    public static class PaymentAuthBlock {
        @Expose
        @SerializedName("nonce")
        private final String nonce;

        private PaymentAuthBlock(String nonce) {
            this.nonce = nonce;
        }
    }

}
