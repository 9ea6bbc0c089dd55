/*
 * Carries everything needed to place an OC2 order in one request body, set once through the
 * constructor and only written out by Gson, since it has no getters.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A new order (OC2) with its items, adjustments, payment and, for table orders, the table and times.
 */
public class CreateOrderOC2Request implements Serializable {

    @Expose
    @SerializedName("scenario")
    private OrderScenario scenario;

    @Expose
    @SerializedName("locationId")
    private String locationId;

    @Expose
    @SerializedName("items")
    private List<OrderV4Item> items;

    @Expose
    @SerializedName("adjustments")
    private List<OrderV4Adjustment> adjustments;

    @Expose
    @SerializedName("payment")
    private OrderPaymentBlock payment;

    /**
     * Both token strings are stored as given; the constructor checks neither for null nor which
     * one is present.
     */
    @Expose
    @SerializedName("paymentNonce")
    private String paymentNonce;

    @Expose
    @SerializedName("mobilePaymentToken")
    private String mobilePaymentToken;

    /**
     * Boxed so it can be null; under Gson's default settings null fields are left out of the JSON,
     * so an order without a table sends no tableNumber, callTime or requestTime.
     */
    @Expose
    @SerializedName("tableNumber")
    private Long tableNumber;

    @Expose
    @SerializedName("callTime")
    private String callTime;

    @Expose
    @SerializedName("requestTime")
    private String requestTime;

    public CreateOrderOC2Request(OrderScenario scenario, String locationId, List<OrderV4Item> items, List<OrderV4Adjustment> adjustments, OrderPaymentBlock payment, String paymentNonce, String mobilePaymentToken, Long tableNumber, String callTime, String requestTime) {
        this.scenario = scenario;
        this.locationId = locationId;
        this.items = items;
        this.adjustments = adjustments;
        this.payment = payment;
        this.paymentNonce = paymentNonce;
        this.mobilePaymentToken = mobilePaymentToken;
        this.tableNumber = tableNumber;
        this.callTime = callTime;
        this.requestTime = requestTime;
    }
}
