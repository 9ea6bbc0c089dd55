/*
 * Holds one menu product as Gson reads it: display text, a price, availability and the ids linking
 * it to modifiers, tags, perks and complementary products. Those links are plain strings, so a
 * caller has to resolve them against other menu data such as a category's modifier list. Nothing
 * is computed; every getter returns its stored field.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuProduct implements Serializable {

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

    /**
     * A primitive, so a product without a price key reads as 0.0 rather than null.
     */
    @Expose
    @SerializedName("price")
    private double price;

    /**
     * The initializer runs under the implicit no-argument constructor, so a missing isAvailable
     * leaves the product available.
     */
    @Expose
    @SerializedName("isAvailable")
    private boolean availability = true;

    /**
     * Null when absent; each entry groups nutrient values under one title.
     */
    @Expose
    @SerializedName("nutrition")
    private List<ProductNutritionInformation> nutritionalInformation;

    /**
     * Null when absent, as are tagIds, unlike perks and complements below, which default to empty
     * lists.
     */
    @Expose
    @SerializedName("modifiers")
    private List<String> productModifierIds;

    @Expose
    @SerializedName("tags")
    private List<String> tagIds;

    @Expose
    @SerializedName("perks")
    private List<String> perks = new ArrayList<>();

    @Expose
    @SerializedName("complements")
    private List<String> complementaryProductIds = new ArrayList<>();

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

    public String getLongDescription() {
        return longDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getColour() {
        return colour;
    }

    public double getPrice() {
        return price;
    }

    public List<ProductNutritionInformation> getNutritionalInformation() {
        return nutritionalInformation;
    }

    public List<String> getProductModifierIds() {
        return productModifierIds;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public List<String> getPerks() {
        return perks;
    }

    public List<String> getComplementaryProductIds() {
        return complementaryProductIds;
    }

    public String getTaxScheme() {
        return taxScheme;
    }

    public boolean getAvailability() {
        return availability;
    }
}
