/*
 * Models a full order as exchanged with the server through Gson: identifiers and codes, the
 * scenario name, items, adjustments, payments, redemptions, users, totals for the whole order and
 * for a split, and timing details. Fields are not final and have no setters. They are filled
 * either by Gson when reading JSON or by create when building a new order to send. Getters return
 * the stored values unchanged, and any object or list field absent from the JSON stays null.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class OrderV4 implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("checkId")
    private String checkId;

    @Expose
    @SerializedName("pin")
    private String pin;

    @Expose
    @SerializedName("passphrase")
    private String passphrase;

    @Expose
    @SerializedName("pendingOrderId")
    private String pendingOrderId;

    @Expose
    @SerializedName("createdAt")
    private Date createdAt;

    /**
     * Stored as the API name string; getScenario returns it raw and getOrderScenario converts it.
     */
    @Expose
    @SerializedName("scenario")
    private String scenario;

    @Expose
    @SerializedName("primaryUserId")
    private String primaryUserId;

    @Expose
    @SerializedName("locationId")
    private String locationId;

    @Expose
    @SerializedName("currencyCode")
    private String currencyCode;

    @Expose
    @SerializedName("nonce")
    private String nonce;

    @Expose
    @SerializedName("isOpen")
    private boolean isOpen;

    @Expose
    @SerializedName("adjustments")
    private List<OrderV4Adjustment> adjustments;

    @Expose
    @SerializedName("payments")
    private List<OrderV4Payment> payments;

    @Expose
    @SerializedName("items")
    private List<OrderV4Item> orderItems;

    @Expose
    @SerializedName("total")
    private OrderTotals totals;

    @Expose
    @SerializedName("splitTotal")
    private OrderTotals splitTotals;

    /**
     * The JSON key "splitNumber" maps to this field; as an Integer it stays null when absent
     * rather than becoming 0.
     */
    @Expose
    @SerializedName("splitNumber")
    private Integer splitCovers;

    @Expose
    @SerializedName("redemptions")
    private List<Redemption> redemptions;

    @Expose
    @SerializedName("availableAdjustments")
    private List<OrderV4Adjustment> availableOrderAdjustments;

    @Expose
    @SerializedName("timeSlot")
    private OrderTimeSlot orderTimeSlot;

    @Expose
    @SerializedName("deliveryLocation")
    private String deliveryLocation;

    @Expose
    @SerializedName("users")
    private List<OrderUser> users;

    /**
     * Read from "prepTimeMins"; null when the JSON gives no value.
     */
    @Expose
    @SerializedName("prepTimeMins")
    private Integer prepTimePadding;

    /**
     * Sets only the scenario, items, totals and location; every other field keeps its default of
     * null, or false for isOpen. A null scenario throws on getApiName.
     */
    public static OrderV4 create(
            OrderScenario scenario,
            List<OrderV4Item> orderItems,
            OrderTotals totals,
            String locationId
    ) {
        OrderV4 newOrder = new OrderV4();
        // Stores the API name rather than the enum, so the field serializes as a plain string.
        newOrder.scenario = scenario.getApiName();
        newOrder.orderItems = orderItems;
        newOrder.totals = totals;
        newOrder.locationId = locationId;
        return newOrder;
    }

    public List<OrderV4Adjustment> getAdjustments() {
        return adjustments;
    }

    public List<OrderV4Adjustment> getAvailableOrderAdjustments() {
        return availableOrderAdjustments;
    }

    public String getCheckId() {
        return checkId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public String getId() {
        return id;
    }

    /**
     * A primitive boolean, so an order read without "isOpen" reports false.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getNonce() {
        return nonce;
    }

    public List<OrderV4Item> getOrderItems() {
        return orderItems;
    }

    /**
     * Parses the scenario string on every call; callers who want the raw value use getScenario.
     */
    public OrderScenario getOrderScenario() {
        return OrderScenario.fromName(scenario);
    }

    public OrderTimeSlot getOrderTimeSlot() {
        return orderTimeSlot;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public List<OrderV4Payment> getPayments() {
        return payments;
    }

    public String getPendingOrderId() {
        return pendingOrderId;
    }

    public String getPin() {
        return pin;
    }

    public Integer getPrepTimePadding() {
        return prepTimePadding;
    }

    public String getPrimaryUserId() {
        return primaryUserId;
    }

    public List<Redemption> getRedemptions() {
        return redemptions;
    }

    public String getScenario() {
        return scenario;
    }

    public Integer getSplitCovers() {
        return splitCovers;
    }

    public OrderTotals getSplitTotals() {
        return splitTotals;
    }

    public OrderTotals getTotals() {
        return totals;
    }

    public List<OrderUser> getUsers() {
        return users;
    }

}
