/*
 * Models one basket line for a pre-order, built field by field through the Builder and serialized
 * by Gson. equals and hashCode look only at product id, category id and modifiers, so two lines
 * for the same product with the same selections match even at different prices or award flags. The
 * copy constructor produces such a match at a new price, and getExtrasAsString turns the selected
 * modifier options into one display line.
 */
package com.dorvono.peppersdk.model.order;

import com.dorvono.peppersdk.model.menu.MenuCategory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One line of a pre-order basket. Items with the same product, category and modifier selection are equal.
 */
public class BasketItem implements Serializable {

    @Expose
    @SerializedName("productId")
    private String id;

    @Expose
    @SerializedName("productTitle")
    private String title;

    @Expose
    @SerializedName("categoryId")
    private String category;

    @Expose
    @SerializedName("categoryTitle")
    private String categoryTitle;

    @Expose
    @SerializedName("taxScheme")
    private String taxScheme;

    /**
     * Boxed, so null when the builder never set it.
     */
    @Expose
    @SerializedName("price")
    private Double price;

    @Expose
    @SerializedName("modifiers")
    private List<BasketItemModifier> modifiers;

    @Expose
    @SerializedName("complements")
    private List<String> complements;

    @Expose
    @SerializedName("perks")
    private List<MenuCategory.Perk> perks;

    /**
     * Only the copy constructor sets this; items from the Builder stay false.
     */
    @Expose
    @SerializedName("isAward")
    private boolean award;

    /**
     * Private so items come from the Builder or the copy constructor; Gson can still use it
     * through reflection.
     */
    private BasketItem() {
    }

    /** A copy of the item at another price, marked as paid with an award or not. */
    public BasketItem(BasketItem item, double price, boolean award) {
        this.id = item.id;
        this.title = item.title;
        this.category = item.category;
        this.categoryTitle = item.categoryTitle;
        this.taxScheme = item.taxScheme;
        // The lists are shared with the source, not copied, so a change to one item's modifiers,
        // complements or perks is seen in the other.
        this.modifiers = item.modifiers;
        this.complements = item.complements;
        this.perks = item.perks;
        this.price = price;
        this.award = award;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getTaxScheme() {
        return taxScheme;
    }

    public Double getPrice() {
        return price;
    }

    public List<BasketItemModifier> getModifiers() {
        return modifiers;
    }

    public List<String> getComplements() {
        return complements;
    }

    public List<MenuCategory.Perk> getPerks() {
        return perks;
    }

    public boolean isAward() {
        return award;
    }

    /** The titles of the chosen modifier options, joined with commas; empty without any. */
    public String getExtrasAsString() {
        // If two modifiers give option titles [Large] and [Oat milk, Extra shot], the result is
        // "Large, Oat milk, Extra shot"; null or empty modifiers give an empty string.
        List<String> titles = new ArrayList<>();
        if (modifiers != null) {
            for (BasketItemModifier modifier : modifiers) {
                titles.addAll(modifier.getOptionTitles());
            }
        }
        return String.join(", ", titles);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BasketItem)) return false;
        BasketItem other = (BasketItem) o;
        // Modifier lists match only when they hold equal modifiers in the same order, since
        // List.equals compares position by position; title, price, award, complements and perks
        // are ignored.
        return Objects.equals(id, other.id) && Objects.equals(category, other.category) && Objects.equals(modifiers, other.modifiers);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal items hash alike in sets and maps.
        return Objects.hash(id, category, modifiers);
    }

    public static class Builder {

        /**
         * One instance per Builder: build returns it each time, and any with call after build
         * changes the item already returned.
         */
        private final BasketItem item = new BasketItem();

        public Builder withCategoryId(String categoryId) {
            item.category = categoryId;
            return this;
        }

        public Builder withCategoryTitle(String categoryTitle) {
            item.categoryTitle = categoryTitle;
            return this;
        }

        public Builder withTaxSchemeId(String taxScheme) {
            item.taxScheme = taxScheme;
            return this;
        }

        public Builder withProductId(String productId) {
            item.id = productId;
            return this;
        }

        public Builder withProductTitle(String productTitle) {
            item.title = productTitle;
            return this;
        }

        public Builder withPrice(Double price) {
            item.price = price;
            return this;
        }

        public Builder withModifiers(List<BasketItemModifier> modifiers) {
            item.modifiers = modifiers;
            return this;
        }

        public Builder withComplements(List<String> complements) {
            item.complements = complements;
            return this;
        }

        public Builder withPerks(List<MenuCategory.Perk> perks) {
            item.perks = perks;
            return this;
        }

        /**
         * Fields never set stay null, and award stays false.
         */
        public BasketItem build() {
            return item;
        }
    }
}
