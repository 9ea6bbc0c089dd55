/*
 * Describes one participant of an order as read by Gson: their ids, names, whether they are the
 * primary user or have left, and the items they claimed together with the totals of those claims.
 * Fields are final and are set only through the constructor or by Gson.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class OrderUser implements Serializable {

    @Expose
    @SerializedName("id")
    private final String id;

    @Expose
    @SerializedName("userId")
    private final String userId;

    /**
     * A primitive int, so an "orderId" missing from the JSON reads as 0.
     */
    @Expose
    @SerializedName("orderId")
    private final int orderId;

    @Expose
    @SerializedName("isPrimary")
    private final boolean isPrimary;

    @Expose
    @SerializedName("hasLeft")
    private final boolean hasLeft;

    @Expose
    @SerializedName("firstName")
    private final String firstName;

    @Expose
    @SerializedName("lastName")
    private final String lastName;

    @Expose
    @SerializedName("claimedItemIds")
    private final List<String> claimedItemIds;

    /**
     * Read from JSON "claimedItemTotal"; holds the totals of the claimed items as one OrderTotals.
     */
    @Expose
    @SerializedName("claimedItemTotal")
    private final OrderTotals claimedTotals;

    public OrderUser(String id, String userId, int orderId, boolean isPrimary, boolean hasLeft, String firstName, String lastName, List<String> claimedItemIds, OrderTotals claimedTotals) {
        this.id = id;
        this.userId = userId;
        this.orderId = orderId;
        this.isPrimary = isPrimary;
        this.hasLeft = hasLeft;
        this.firstName = firstName;
        this.lastName = lastName;
        this.claimedItemIds = claimedItemIds;
        this.claimedTotals = claimedTotals;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderUser orderUser = (OrderUser) o;
        // Compares only the identity and status fields; claimedItemIds and claimedTotals are left
        // out, so two users who differ only in their claims are equal.
        return orderId == orderUser.orderId &&
                isPrimary == orderUser.isPrimary &&
                hasLeft == orderUser.hasLeft &&
                Objects.equals(id, orderUser.id) &&
                Objects.equals(userId, orderUser.userId) &&
                Objects.equals(firstName, orderUser.firstName) &&
                Objects.equals(lastName, orderUser.lastName);
    }

    public List<String> getClaimedItemIds() {
        return claimedItemIds;
    }

    public OrderTotals getClaimedTotals() {
        return claimedTotals;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, which keeps the two consistent when
        // users are held in sets or used as map keys.
        return Objects.hash(id, userId, orderId, isPrimary, hasLeft, firstName, lastName);
    }

    public boolean isHasLeft() {
        return hasLeft;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

}
