/*
 * Gson-mapped menu category that groups products, modifiers and id lists of complementary
 * categories and perks. It implements Sortable and Comparable so that lists of categories can be
 * ordered by the sort field. Because the class has an implicit no-argument constructor, Gson runs
 * the field initializers. Flags absent from the JSON therefore stay true instead of false.
 */
package com.dorvono.peppersdk.model.menu;

import app.net.Sortable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuV4Category implements Serializable, Sortable, Comparable<MenuV4Category> {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Starts true, so only an explicit false in the JSON deactivates a category.
     */
    @Expose
    @SerializedName("active")
    private boolean active = true;

    /**
     * The JSON key keeps the "is" prefix. A false value here also changes the text returned by
     * getTitle.
     */
    @Expose
    @SerializedName("isAvailable")
    private boolean isAvailable = true;

    @Expose
    @SerializedName("sort")
    private int sort;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("collapsed")
    private boolean collapsed = true;

    @Expose
    @SerializedName("visible")
    private boolean visible = true;

    @Expose
    @SerializedName("shortDescription")
    private String shortDescription;

    @Expose
    @SerializedName("longDescription")
    private String longDescription;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("colour")
    private String colour;

    /**
     * This list and the other lists below are returned as-is and may be null when their keys are
     * absent.
     */
    @Expose
    @SerializedName("products")
    private List<MenuV4Product> products;

    @Expose
    @SerializedName("modifiers")
    private List<ProductModifier> modifiers;

    @Expose
    @SerializedName("complements")
    private List<String> complementaryCategoryIds;

    @Expose
    @SerializedName("perks")
    private List<String> perksIds;

    public String getColour() {
        return colour;
    }

    public List<String> getComplementaryCategoryIds() {
        return complementaryCategoryIds;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public List<ProductModifier> getModifiers() {
        return modifiers;
    }

    public List<String> getPerksIds() {
        return perksIds;
    }

    public List<MenuV4Product> getProducts() {
        return products;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public int getSort() {
        return sort;
    }

    /**
     * Builds a display title rather than returning the raw field. A null title becomes "". An
     * unavailable category with title "Drinks" gives "Drinks (currently unavailable)", and one
     * with no title gives " (currently unavailable)".
     */
    public String getTitle() {
        String title = this.title;

        if (title == null) {
            title = "";
        }

        // Unavailable categories get a note appended to their title
        if (!isAvailable()) {
            // Goes through isAvailable(), so overriding that method also changes the suffix.
            title += " (currently unavailable)";
        }

        return title;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * The only setter on the class, required by Sortable, which lets sort values be reassigned
     * after parsing.
     */
    @Override
    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(MenuV4Category category) {
        return Integer.compare(getSort(), category.getSort());
    }
}
