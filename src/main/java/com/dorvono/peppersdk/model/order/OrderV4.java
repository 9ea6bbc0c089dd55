package com.dorvono.peppersdk.model.order;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Fields are non-final and have no setters. create() fills only scenario, items, totals and
 * locationId, so on such an order every other getter returns null, and isOpen() returns false.
 */
public class OrderV4 implements Serializable {

    @a_2
    @c_2("id")
    private String id;

    @a_2
    @c_2("checkId")
    private String checkId;

    @a_2
    @c_2("pin")
    private String pin;

    @a_2
    @c_2("passphrase")
    private String passphrase;

    @a_2
    @c_2("pendingOrderId")
    private String pendingOrderId;

    @a_2
    @c_2("createdAt")
    private Date createdAt;

    @a_2
    @c_2("scenario")
    private String scenario;

    @a_2
    @c_2("primaryUserId")
    private String primaryUserId;

    @a_2
    @c_2("locationId")
    private String locationId;

    @a_2
    @c_2("currencyCode")
    private String currencyCode;

    @a_2
    @c_2("nonce")
    private String nonce;

    @a_2
    @c_2("isOpen")
    private boolean isOpen;

    @a_2
    @c_2("adjustments")
    private List<OrderV4Adjustment> adjustments;

    @a_2
    @c_2("payments")
    private List<OrderV4Payment> payments;

    @a_2
    @c_2("items")
    private List<OrderV4Item> orderItems;

    @a_2
    @c_2("total")
    private OrderTotals totals;

    @a_2
    @c_2("splitTotal")
    private OrderTotals splitTotals;

    @a_2
    @c_2("splitNumber")
    private Integer splitCovers;

    @a_2
    @c_2("redemptions")
    private List<Redemption> redemptions;

    @a_2
    @c_2("availableAdjustments")
    private List<OrderV4Adjustment> availableOrderAdjustments;

    @a_2
    @c_2("timeSlot")
    private OrderTimeSlot orderTimeSlot;

    @a_2
    @c_2("deliveryLocation")
    private String deliveryLocation;

    @a_2
    @c_2("users")
    private List<OrderUser> users;

    @a_2
    @c_2("prepTimeMins")
    private Integer prepTimePadding;

    public static OrderV4 create(
            OrderScenario scenario,
            List<OrderV4Item> orderItems,
            OrderTotals totals,
            String locationId
    ) {
        OrderV4 newOrder = new OrderV4();
        // The scenario's API name is stored as a string, not the enum. A null scenario throws
        // here.
        newOrder.scenario = scenario.getApiName();
        // The list is kept by reference, so later changes the caller makes to it appear in this
        // order.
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
     * Converts the stored string on each call. getScenario() returns the raw string instead.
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
