/*
 * Represents a modifier attached to an order line, holding either an options list or a products
 * list, as built by the static factories. Only options go through Gson; products live only in
 * memory. equals decides identity from id, name and externalId, and it also compares options or
 * products when both sides carry a non-empty list. hashCode stays on the three identifying fields,
 * so equal modifiers always hash alike. OrderV4Item compares its modifier lists through this
 * equality.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OrderV4ItemModifier implements Serializable {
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
    @SerializedName("options")
    private List<OrderV4ItemModifierOption> options;

    /**
     * Excluded in both directions when Gson is set to skip fields without Expose, so in that setup
     * products never appear in JSON and stay null on deserialized modifiers.
     */
    @Expose(deserialize = false, serialize = false)
    private List<OrderV4ItemModifierOption> products;

    public static OrderV4ItemModifier createOptionsModifier(String id, String name, List<OrderV4ItemModifierOption> options) {
        return createOptionsModifier(id, name, options, null);
    }

    public static OrderV4ItemModifier createOptionsModifier(String id, String name, List<OrderV4ItemModifierOption> options, String externalId) {
        return create(id, name, externalId, options, null);
    }

    public static OrderV4ItemModifier createProductModifier(String id, String name, List<OrderV4ItemModifierOption> products) {
        return createProductModifier(id, name, products, null);
    }

    public static OrderV4ItemModifier createProductModifier(String id, String name, List<OrderV4ItemModifierOption> products, String externalId) {
        return create(id, name, externalId, null, products);
    }

    /**
     * Both lists are copied into fresh ArrayLists, so later changes to the caller's lists do not
     * reach the modifier; null stays null.
     */
    public static OrderV4ItemModifier create(String id, String name, String externalId, List<OrderV4ItemModifierOption> options, List<OrderV4ItemModifierOption> products) {
        OrderV4ItemModifier modifier = new OrderV4ItemModifier();
        modifier.id = id;
        modifier.name = name;
        modifier.externalId = externalId;
        modifier.options = options != null ? new ArrayList<>(options) : null;
        modifier.products = products != null ? new ArrayList<>(products) : null;
        return modifier;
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

    public List<OrderV4ItemModifierOption> getOptions() {
        return options;
    }

    public List<OrderV4ItemModifierOption> getProducts() {
        return products;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, externalId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OrderV4ItemModifier modifier = (OrderV4ItemModifier) obj;
        // Identifying fields must match; options or products are also compared when both sides have them.
        if (options != null && !options.isEmpty() && modifier.options != null && !modifier.options.isEmpty()) {
            return Objects.equals(options, modifier.options) && Objects.equals(id, modifier.id) && Objects.equals(name, modifier.name) && Objects.equals(externalId, modifier.externalId);
        } else if (products != null && !products.isEmpty() && modifier.products != null && !modifier.products.isEmpty()) {
            return Objects.equals(products, modifier.products) && Objects.equals(id, modifier.id) && Objects.equals(name, modifier.name) && Objects.equals(externalId, modifier.externalId);
        } else {
            // Reached when either side lacks a non-empty list, so a modifier with options [X]
            // equals one with no options when id, name and externalId match.
            return Objects.equals(id, modifier.id) && Objects.equals(name, modifier.name) && Objects.equals(externalId, modifier.externalId);
        }
    }
}
