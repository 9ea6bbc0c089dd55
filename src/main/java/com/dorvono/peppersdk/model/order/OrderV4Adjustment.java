/*
 * Models one order adjustment for Gson. Its type string is mapped by AdjustmentType to charge,
 * tip, discount or undefined, and it can be tied to an award, a parent adjustment or a user. The
 * value, tax and count fields are boxed so that absent JSON values stay null, and the getters turn
 * null into 0, 0.0 or false. The static factories build request objects that set only an award id
 * and quantity, or a tip value and type.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Charges, discounts, and tips.
 */
public class OrderV4Adjustment implements Serializable {

    public enum AdjustmentType {
        CHARGE("CHARGE"),
        TIP("TIP"),
        DISCOUNT("DISCOUNT"),
        UNDEFINED("");

        private final String typeName;

        AdjustmentType(String typeName) {
            this.typeName = typeName;
        }

        /**
         * Matches ignoring case, in declaration order, so "tip" gives TIP and "" gives UNDEFINED;
         * null or an unknown name such as "FEE" matches nothing and falls through to UNDEFINED.
         */
        public static AdjustmentType forType(String typeName) {
            for(AdjustmentType t : AdjustmentType.values()) {
                if (t.typeName.equalsIgnoreCase(typeName)) {
                    return t;
                }
            }
            return UNDEFINED;
        }
    }

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Read from "parentAdjustmentId" or "parentId", and written as "parentAdjustmentId".
     */
    @Expose
    @SerializedName(value = "parentAdjustmentId", alternate = "parentId")
    private String parentId;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("value")
    private Double value;

    @Expose
    @SerializedName("awardId")
    private String awardId;

    @Expose
    @SerializedName("pointsRedeemed")
    private Integer pointsRedeemed;

    @Expose
    @SerializedName("quantity")
    private Integer quantity;

    @Expose
    @SerializedName("taxToAdd")
    private Double taxToAdd;

    @Expose
    @SerializedName("taxAdded")
    private Double taxAdded;

    @Expose
    @SerializedName("deleted")
    private Boolean deleted;

    @Expose
    @SerializedName("isAllocation")
    private Boolean isAllocation;

    public static OrderV4Adjustment createAward(String awardId, int quantity) {
        OrderV4Adjustment award = new OrderV4Adjustment();
        award.awardId = awardId;
        award.quantity = quantity;
        return award;
    }

    /**
     * Leaves quantity null, unlike createAward(id, 0), so with Gson's default settings no quantity
     * is written.
     */
    public static OrderV4Adjustment createAward(String awardId) {
        OrderV4Adjustment award = new OrderV4Adjustment();
        award.awardId = awardId;
        return award;
    }

    /**
     * Sets the type from TIP's stored name, so forType maps it back to TIP; quantity stays null.
     */
    public static OrderV4Adjustment createTip(double tipValue) {
        OrderV4Adjustment tip = new OrderV4Adjustment();
        tip.value = tipValue;
        tip.type = AdjustmentType.TIP.typeName;
        return tip;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderV4Adjustment that = (OrderV4Adjustment) o;
        return Objects.equals(pointsRedeemed, that.pointsRedeemed) &&
                Objects.equals(quantity, that.quantity) &&
                Objects.equals(taxToAdd, that.taxToAdd) &&
                Objects.equals(value, that.value) &&
                Objects.equals(taxAdded, that.taxAdded) &&
                Objects.equals(deleted, that.deleted) &&
                Objects.equals(id, that.id) &&
                Objects.equals(parentId, that.parentId) &&
                Objects.equals(userId, that.userId) &&
                Objects.equals(awardId, that.awardId) &&
                Objects.equals(description, that.description) &&
                Objects.equals(type, that.type) &&
                Objects.equals(isAllocation, that.isAllocation);
    }

    /**
     * Derived from the raw type on each call; getType returns the string unchanged.
     */
    public AdjustmentType getAdjustmentType() {
        return AdjustmentType.forType(type);
    }

    public String getAwardId() {
        return awardId;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public int getPointsRedeemed() {
        return pointsRedeemed != null ? pointsRedeemed : 0;
    }

    public int getQuantity() {
        return quantity != null ? quantity : 0;
    }

    public double getTaxAdded() {
        return taxAdded != null ? taxAdded : 0.0;
    }

    public double getTaxToAdd() {
        return taxToAdd != null ? taxToAdd : 0.0;
    }

    /**
     * Adds the per-unit tax to the value and multiplies by quantity: a value of 2.5, taxToAdd of
     * 0.5 and quantity of 2 give 6.0. With quantity unset, as after createTip, the result is 0.0.
     */
    public double getTotalValue() {
        return ( getValue() + getTaxToAdd() ) * getQuantity();
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public double getValue() {
        return value != null ? value : 0.0;
    }

    @Override
    public int hashCode() {
        // Hashes every field that equals compares except isAllocation; objects that equals accepts
        // agree on all of these, so their hashes still match.
        return Objects.hash(id, parentId, userId, awardId, pointsRedeemed, quantity, description, type, taxToAdd, value, taxAdded, deleted);
    }

    public boolean isAllocation() {
        return isAllocation != null ? isAllocation : false;
    }

    public boolean isDeleted() {
        return deleted != null ? deleted : false;
    }

}
