/*
 * Holds one chosen option or product of a modifier, with nullable numeric fields that the getters
 * read back with defaults. getTotalPrice combines these values into a line price. equals and
 * hashCode both use id, cost and quantity as stored, so the defaults the getters apply play no
 * part.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class OrderV4ItemModifierOption implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("externalId")
    private String externalId;

    @Expose
    @SerializedName("cost")
    private Double cost;

    @Expose
    @SerializedName("quantity")
    private Integer quantity;

    @Expose
    @SerializedName("taxAdded")
    private Double taxAdded;

    @Expose
    @SerializedName("taxToAdd")
    private Double taxToAdd;

    /**
     * Kept only in memory when Gson honours Expose; only the six-argument create fills it.
     */
    @Expose(deserialize = false, serialize = false)
    private Integer prepTimePadding;

    /**
     * Leaves quantity null, so getQuantity reports 1.
     */
    public static OrderV4ItemModifierOption create(String id, String name,
                                                   double cost) {
        return create(id, name, cost, null, null, null);
    }

    public static OrderV4ItemModifierOption create(String id, String name,
                                                   double cost, Integer quantity, String externalId,
                                                   Integer prepTimePadding) {
        OrderV4ItemModifierOption instance = create(id);
        instance.name = name;
        instance.cost = cost;
        instance.externalId = externalId;
        instance.quantity = quantity;
        instance.prepTimePadding = prepTimePadding;
        return instance;
    }

    public static OrderV4ItemModifierOption create(String id) {
        OrderV4ItemModifierOption instance = new OrderV4ItemModifierOption();
        instance.id = id;
        return instance;
    }

    public double getCost() {
        return cost != null ? cost : 0;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPrepTimePadding() {
        return prepTimePadding;
    }

    public int getQuantity() {
        // An absent quantity counts as one unit.
        return quantity != null ? quantity : 1;
    }

    public double getTaxAdded() {
        return taxAdded != null ? taxAdded : 0;
    }

    public double getTaxToAdd() {
        return taxToAdd != null ? taxToAdd : 0;
    }

    /**
     * Adds the per-unit tax to the cost before multiplying by the quantity. For example, cost 2.5,
     * taxToAdd 0.5 and no quantity give (2.5 + 0.5) × 1 = 3.0. taxAdded plays no part.
     */
    public double getTotalPrice() {
        return (getCost() + getTaxToAdd()) * getQuantity();
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, cost, quantity);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OrderV4ItemModifierOption option = (OrderV4ItemModifierOption) obj;
        // Compares the raw fields, so a null quantity does not equal an explicit 1, even though
        // getQuantity returns 1 for both.
        return Objects.equals(id, option.id) && Objects.equals(cost, option.cost) && Objects.equals(quantity, option.quantity);
    }
}
