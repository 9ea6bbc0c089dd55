/*
 * Holds one menu category read by Gson and lets lists of categories be ordered by their sort
 * value. compareTo and setSort both work on the same sort field, so renumbering categories through
 * Sortable changes the order that sorting produces. Products carry modifier ids as strings, while
 * the category holds the modifier objects themselves; complements and perks are id strings. The
 * nested Perk pairs an id with an integer value.
 */
package com.dorvono.peppersdk.model.menu;

import app.net.Sortable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A menu category with its products and the modifiers, complements and perks they share.
 */
public class MenuCategory implements Serializable, Sortable, Comparable<MenuCategory> {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("shortDescription")
    private String shortDescription;

    @Expose
    @SerializedName("collapsed")
    private boolean collapsed;

    @Expose
    @SerializedName("sort")
    private int sort;

    /**
     * Defaults to true through the initializer, which runs because the class has an implicit
     * no-argument constructor, so a category without isAvailable counts as available.
     */
    @Expose
    @SerializedName("isAvailable")
    private boolean availability = true;

    @Expose
    @SerializedName("products")
    private List<MenuProduct> products;

    @Expose
    @SerializedName("modifiers")
    private List<ProductModifier> modifiers;

    /**
     * These two start as empty lists, so a category without the keys gives empty lists, not null;
     * products and modifiers have no such default.
     */
    @Expose
    @SerializedName("complements")
    private List<String> complementaryCategoryIds = new ArrayList<>();

    @Expose
    @SerializedName("perks")
    private List<String> perks = new ArrayList<>();

    @Expose
    @SerializedName("taxScheme")
    private String taxScheme;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public int getSort() {
        return sort;
    }

    public List<MenuProduct> getProducts() {
        return products;
    }

    public List<ProductModifier> getModifiers() {
        return modifiers;
    }

    public List<String> getComplementaryCategoryIds() {
        return complementaryCategoryIds;
    }

    public List<String> getPerks() {
        return perks;
    }

    public String getTaxScheme() {
        return taxScheme;
    }

    public boolean getAvailability() {
        return availability;
    }

    @Override
    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Ascending by sort: sort 1 comes before sort 3, and equal values compare as 0.
     * Integer.compare avoids the overflow that subtracting large values could cause.
     */
    @Override
    public int compareTo(MenuCategory category) {
        return Integer.compare(sort, category.sort);
    }

    /** A perk an item carries: an award it can be redeemed with, and the award units it costs. */
    public static class Perk implements Serializable {

        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("value")
        private int value;

        public Perk(String id, int value) {
            this.id = id;
            this.value = value;
        }

        public String getId() {
            return id;
        }

        public int getValue() {
            return value;
        }
    }
}
