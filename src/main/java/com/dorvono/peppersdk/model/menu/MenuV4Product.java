/*
 * Gson-mapped menu product with display text, images, price, tax scheme reference, prep time,
 * grouping and lists of tag, allergen, modifier, perk and complement ids. Related data is mostly
 * held as string ids, with nutrition and dynamic-image settings as nested objects. The class has
 * no setters, so instances only change when Gson parses them. A nested Nutrition type models
 * titled lists of nutrient/value pairs.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuV4Product implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Gson accepts either "isAvailable" or "available". If both appear, the later one in the JSON
     * wins, and if neither appears the initializer keeps true.
     */
    @Expose
    @SerializedName(alternate = "available", value = "isAvailable")
    private boolean isAvailable = true;

    @Expose
    @SerializedName("sort")
    private int sort;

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
    @SerializedName("listingImageUrl")
    private String listingImageUrl;

    @Expose
    @SerializedName("colour")
    private String colour;

    @Expose
    @SerializedName("productGroupName")
    private String productGroupName;

    /**
     * Id strings only. Resolving them to objects happens outside this class.
     */
    @Expose
    @SerializedName("tags")
    private List<String> tagIds;

    @Expose
    @SerializedName("allergens")
    private List<String> allergensIds;

    @Expose
    @SerializedName("modifiers")
    private List<String> productModifierIds;

    /**
     * May be null when "nutrition" is absent, since no getter here substitutes an empty list.
     */
    @Expose
    @SerializedName("nutrition")
    private List<ProductNutritionInformation> nutritionalInformation;

    @Expose
    @SerializedName("productGroupId")
    private String productGroupId;

    /**
     * Boxed, so it has three states. isGroupDefault can return null, and using it directly in an
     * if would throw on unboxing.
     */
    @Expose
    @SerializedName("productGroupDefault")
    private Boolean groupDefault;

    /**
     * Primitive, so a missing price reads as 0.0.
     */
    @Expose
    @SerializedName("price")
    private double price;

    @Expose
    @SerializedName("taxScheme")
    private String taxScheme;

    /**
     * Mapped from "prepTimeMins" under a different field name. It is an Integer, so a missing
     * value stays null rather than 0.
     */
    @Expose
    @SerializedName("prepTimeMins")
    private Integer prepTimePadding;

    @Expose
    @SerializedName("perks")
    private List<String> perks;

    /**
     * Null when the product has no "dynamicImagery" object.
     */
    @Expose
    @SerializedName("dynamicImagery")
    private ProductDynamicImageConfig dynamicImageConfig;

    @Expose
    @SerializedName("complements")
    private List<String> complementaryProductIds;

    public List<String> getAllergensIds() {
        return allergensIds;
    }

    public String getColour() {
        return colour;
    }

    public List<String> getComplementaryProductIds() {
        return complementaryProductIds;
    }

    public ProductDynamicImageConfig getDynamicImageConfig() {
        return dynamicImageConfig;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getListingImageUrl() {
        return listingImageUrl;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public List<ProductNutritionInformation> getNutritionalInformation() {
        return nutritionalInformation;
    }

    public List<String> getPerks() {
        return perks;
    }

    public Integer getPrepTimePadding() {
        return prepTimePadding;
    }

    public double getPrice() {
        return price;
    }

    public String getProductGroupId() {
        return productGroupId;
    }

    public String getProductGroupName() {
        return productGroupName;
    }

    public List<String> getProductModifierIds() {
        return productModifierIds;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public int getSort() {
        return sort;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public String getTaxScheme() {
        return taxScheme;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public Boolean isGroupDefault() {
        return groupDefault;
    }

    /**
     * A titled group of nutrient readings read from JSON.
     */
    public static class Nutrition implements Serializable {
        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("values")
        private List<NutritionInfoPart> values;

        public String getTitle() {
            return title;
        }

        public List<NutritionInfoPart> getValues() {
            return values;
        }

        /**
         * Both nutrient and value are kept as strings, so any numeric parsing is up to the caller.
         */
        public static class NutritionInfoPart implements Serializable {
            @Expose
            @SerializedName("nutrient")
            private String nutrient;

            @Expose
            @SerializedName("value")
            private String value;

            public String getNutrient() {
                return nutrient;
            }

            public String getValue() {
                return value;
            }

        }
    }
}
