/*
 * Gson-mapped bundle: a priced menu entry with display text, image, colour, SKU, a tax scheme
 * reference, a sort key and a list of constituent strings. It is read-only once parsed, having
 * getters and no setters.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuV4Bundle implements Serializable {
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
    @SerializedName("longDescription")
    private String longDescription;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("colour")
    private String colour;

    @Expose
    @SerializedName("sku")
    private String sku;

    /**
     * Primitive field, so a missing "price" key leaves 0.0 rather than null.
     */
    @Expose
    @SerializedName("price")
    private double price;

    /**
     * Held as a plain string, not a MenuTaxScheme object. Nothing in this class links the two.
     */
    @Expose
    @SerializedName("taxScheme")
    private String taxScheme;

    /**
     * Defaults to 0 when absent, so unsorted bundles tie at the front of an ascending sort.
     */
    @Expose
    @SerializedName("sort")
    private int sort;

    /**
     * No null guard here, unlike MenuV4.getCategories. A bundle without "constituents" returns
     * null from getConstituents.
     */
    @Expose
    @SerializedName("constituents")
    private List<String> constituents;

    public String getColour() {
        return colour;
    }

    public List<String> getConstituents() {
        return constituents;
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

    public double getPrice() {
        return price;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSku() {
        return sku;
    }

    public int getSort() {
        return sort;
    }

    public String getTaxScheme() {
        return taxScheme;
    }

    public String getTitle() {
        return title;
    }
}
