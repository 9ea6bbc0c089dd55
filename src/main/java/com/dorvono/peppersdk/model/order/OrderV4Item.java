/*
 * Models one line of a version-4 order as a Gson-mapped value object, with a nested builder for
 * assembling or copying lines. Items arrive from JSON with any field possibly absent, so nullable
 * wrappers back cost, deleted and prepTimePadding, and their getters substitute defaults. Two
 * notions of sameness coexist: equals and hashCode compare almost every field and treat the
 * modifier list as an unordered collection, while isSameItem asks only whether two lines are the
 * same product with the same modifiers. New lines come from createItem or from OrderV4ItemBuilder,
 * and alter seeds a builder from an existing item so that a changed copy can be built.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class OrderV4Item implements Serializable, Cloneable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("externalId")
    private String externalId;

    @Expose
    @SerializedName("orderId")
    private String orderId;

    @Expose
    @SerializedName("menuId")
    private String menuId;

    @Expose
    @SerializedName("categoryId")
    private String categoryId;

    @Expose
    @SerializedName("categoryName")
    private String categoryName;

    @Expose
    @SerializedName("productId")
    private String productId;

    @Expose
    @SerializedName("productName")
    private String productName;

    @Expose
    @SerializedName("externalParentId")
    private String externalParentId;

    /**
     * Read from and written to the JSON key isClaimedBy; the getter returns the list as held, with
     * no copy.
     */
    @Expose
    @SerializedName("isClaimedBy")
    private List<String> claimedBy;

    @Expose
    @SerializedName("modifiers")
    private List<OrderV4ItemModifier> modifiers;

    /**
     * Nullable so that a missing JSON value stays distinguishable; getCost reports null as 0.
     */
    @Expose
    @SerializedName("cost")
    private Double cost;

    @Expose
    @SerializedName("fulfillmentTime")
    private Date fulfillmentTime;

    /**
     * Primitive, so a line whose JSON omits quantity deserializes with 0.
     */
    @Expose
    @SerializedName("quantity")
    private int quantity;

    @Expose
    @SerializedName("adjustments")
    private List<OrderV4Adjustment> adjustments;

    /**
     * Null means the key was absent; isDeleted treats that the same as false, but equals and
     * hashCode still tell null apart from false.
     */
    @Expose
    @SerializedName("deleted")
    private Boolean deleted;

    @Expose
    @SerializedName("createdAt")
    private Date createdAt;

    @Expose
    @SerializedName("updatedAt")
    private Date updatedAt;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("parentReferenceId")
    private String parentReferenceId;

    @Expose
    @SerializedName("referenceId")
    private String referenceId;

    @Expose
    @SerializedName("prepTimePadding")
    private Integer prepTimePadding;

    /**
     * Builds a line from only the identifying inputs; every other field stays null or 0, so
     * getCost gives 0 and isDeleted gives false. The caller's modifier list is stored by
     * reference, so later edits to it show through this item and change its equals and hashCode.
     */
    public static OrderV4Item createItem(String categoryId, String productId, int quantity,
                                         List<OrderV4ItemModifier> modifiers,
                                         String referenceId, String parentReferenceId) {
        OrderV4Item item = new OrderV4Item();
        item.categoryId = categoryId;
        item.productId = productId;
        item.quantity = quantity;
        item.modifiers = modifiers;
        item.referenceId = referenceId;
        item.parentReferenceId = parentReferenceId;
        return item;
    }

    /**
     * Compares modifier lists without regard to order. The same reference or both null match, and
     * exactly one null fails; otherwise the sizes must agree and each list must contain every
     * element of the other. Containment relies on OrderV4ItemModifier.equals, so [A, B] against
     * [B, A] matches, while null against an empty list does not.
     */
    private boolean isSameModifiers(List<OrderV4ItemModifier> list1, List<OrderV4ItemModifier> list2) {
        if (list1 == list2) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        return list1.size() == list2.size()
                && list1.containsAll(list2)
                && list2.containsAll(list1);
    }

    /**
     * Starts a builder from this item's id, product, category, cost, menu, modifiers, quantity and
     * prep padding. referenceId, parentReferenceId, orderId, externalId, timestamps, adjustments,
     * claims, userId and the deleted flag are not passed, so an item built from it has them null.
     * A null cost reaches the builder as 0.0 through getCost, and the modifier list is shared, not
     * copied.
     */
    public OrderV4ItemBuilder alter() {
        return new OrderV4ItemBuilder()
                .setId(id)
                .setProductId(productId)
                .setProductName(productName)
                .setCategoryId(categoryId)
                .setCategoryName(categoryName)
                .setCost(getCost())
                .setMenuId(menuId)
                .setModifiers(modifiers)
                .setQuantity(quantity)
                .setPrepTimePadding(prepTimePadding);
    }

    public List<OrderV4Adjustment> getAdjustments() {
        return adjustments;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<String> getClaimedBy() {
        return claimedBy;
    }

    /**
     * Unboxes the cost, treating an absent value as 0.
     */
    public double getCost() {
        return cost != null ? cost : 0;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getExternalParentId() {
        return externalParentId;
    }

    public Date getFulfillmentTime() {
        return fulfillmentTime;
    }

    public String getId() {
        return id;
    }

    public String getMenuId() {
        return menuId;
    }

    public List<OrderV4ItemModifier> getModifiers() {
        return modifiers;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getParentReferenceId() {
        return parentReferenceId;
    }

    public Integer getPrepTimePadding() {
        return prepTimePadding;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Modifiers are hashed as a set, since equals compares them regardless of order.
     */
    @Override
    public int hashCode() {
        // Adjustments are left out here just as equals leaves them out, which keeps the two
        // consistent.
        return Objects.hash(userId, claimedBy, id, externalId, orderId, menuId, categoryId,
                categoryName, productId, productName, externalParentId,
                modifiers == null ? null : new HashSet<>(modifiers), cost,
                fulfillmentTime, quantity, deleted, createdAt, updatedAt, parentReferenceId, referenceId, prepTimePadding);
    }

    /**
     * Reads the flag without risking a null unboxing, so an item whose JSON lacked deleted counts
     * as live.
     */
    public boolean isDeleted() {
        return deleted != null && deleted;
    }

    /**
     * Looser than equals: only categoryId, productId and the modifiers are compared, so quantity,
     * cost, ids and timestamps do not matter. For example, a line of 1 and a line of 3 for the
     * same product and category, with modifiers [A, B] and [B, A], count as the same item.
     */
    public boolean isSameItem(OrderV4Item other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        return Objects.equals(categoryId, other.categoryId) &&
                Objects.equals(productId, other.productId) &&
                isSameModifiers(modifiers, other.modifiers);
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * OrderV4Item.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OrderV4Item other = (OrderV4Item) obj;
        // The negated chain is true only when no field differs. Modifiers go through
        // isSameModifiers, so their order is ignored, while claimedBy is compared as an ordered
        // list and adjustments are not compared at all.
        return !(!Objects.equals(other.cost, cost) ||
                quantity != other.quantity ||
                !Objects.equals(deleted, other.deleted) ||
                !Objects.equals(userId, other.userId) ||
                !Objects.equals(claimedBy, other.claimedBy) ||
                !Objects.equals(id, other.id) ||
                !Objects.equals(externalId, other.externalId) ||
                !Objects.equals(orderId, other.orderId) ||
                !Objects.equals(menuId, other.menuId) ||
                !Objects.equals(categoryId, other.categoryId) ||
                !Objects.equals(categoryName, other.categoryName) ||
                !Objects.equals(productId, other.productId) ||
                !Objects.equals(productName, other.productName) ||
                !Objects.equals(externalParentId, other.externalParentId) ||
                !isSameModifiers(modifiers, other.modifiers) ||
                !Objects.equals(fulfillmentTime, other.fulfillmentTime) ||
                !Objects.equals(createdAt, other.createdAt) ||
                !Objects.equals(updatedAt, other.updatedAt) ||
                !Objects.equals(referenceId, other.referenceId) ||
                !Objects.equals(parentReferenceId, other.parentReferenceId) ||
                !Objects.equals(prepTimePadding, other.prepTimePadding));
    }

    /**
     * Replacing the modifiers changes equals and hashCode, so an item should not be altered this
     * way while it is a key in a hashed collection.
     */
    public void setModifiers(List<OrderV4ItemModifier> modifiers) {
        this.modifiers = modifiers;
    }

    /**
     * Same caution as setModifiers, because quantity also feeds equals and hashCode.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public OrderV4Item() {
    }

    /**
     * Used by the builder; the primitive cost is boxed here, so built items never carry a null
     * cost.
     */
    private OrderV4Item(String id, String menuId, String categoryId, String categoryName,
                        String productId, String productName, List<OrderV4ItemModifier> modifiers,
                        double cost, int quantity, String referenceId, String parentReferenceId,
                        Integer prepTimePadding) {
        this.id = id;
        this.menuId = menuId;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.productId = productId;
        this.productName = productName;
        this.modifiers = modifiers;
        this.cost = cost;
        this.quantity = quantity;
        this.referenceId = referenceId;
        this.parentReferenceId = parentReferenceId;
        this.prepTimePadding = prepTimePadding;
    }

    /**
     * Mutable accumulator whose setters return this for chaining; unset fields stay null, and cost
     * and quantity default to 0.
     */
    public static class OrderV4ItemBuilder {
        private String id;
        private String menuId;
        private String categoryId;
        private String categoryName;
        private String productId;
        private String productName;
        private List<OrderV4ItemModifier> modifiers;
        private double cost;
        private int quantity;
        private String referenceId;
        private String parentReferenceId;
        private Integer prepTimePadding;

        public OrderV4ItemBuilder() {

        }

        /**
         * Can be called more than once; each call yields a new item, but every one of them shares
         * the builder's modifier list reference.
         */
        public OrderV4Item createOrderV4Item() {
            return new OrderV4Item(id, menuId, categoryId, categoryName,
                    productId, productName, modifiers, cost, quantity, referenceId,
                    parentReferenceId, prepTimePadding);
        }

        public OrderV4ItemBuilder setCategoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public OrderV4ItemBuilder setCategoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        public OrderV4ItemBuilder setCost(double cost) {
            this.cost = cost;
            return this;
        }

        public OrderV4ItemBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public OrderV4ItemBuilder setMenuId(String menuId) {
            this.menuId = menuId;
            return this;
        }

        public OrderV4ItemBuilder setModifiers(List<OrderV4ItemModifier> modifiers) {
            this.modifiers = modifiers;
            return this;
        }

        public OrderV4ItemBuilder setParentReferenceId(String parentReferenceId) {
            this.parentReferenceId = parentReferenceId;
            return this;
        }

        public OrderV4ItemBuilder setPrepTimePadding(Integer prepTimePadding) {
            this.prepTimePadding = prepTimePadding;
            return this;
        }

        public OrderV4ItemBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public OrderV4ItemBuilder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public OrderV4ItemBuilder setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public OrderV4ItemBuilder setReferenceId(String referenceId) {
            this.referenceId = referenceId;
            return this;
        }
    }
}
