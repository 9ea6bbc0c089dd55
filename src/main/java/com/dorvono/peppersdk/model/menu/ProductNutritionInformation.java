/*
 * Holds one titled table of nutrition facts, where each NutrientInfo row pairs a nutrient name
 * with its value.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Nutrition facts of a product under one heading, one value per nutrient.
 */
public class ProductNutritionInformation implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Read from the values key; null when absent.
     */
    @Expose
    @SerializedName("values")
    private List<NutrientInfo> nutrientsInfo;

    public String getTitle() {
        return title;
    }

    public List<NutrientInfo> getNutrientsInfo() {
        return nutrientsInfo;
    }

    public static class NutrientInfo implements Serializable {

        @Expose
        @SerializedName("nutrient")
        private String nutrient;

        /**
         * Kept as a string, so units or text come through as sent and nothing here does arithmetic
         * on it.
         */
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
