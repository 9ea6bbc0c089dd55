/*
 * Shared menu options holding tax schemes, allergens and tag categories. All three are returned as
 * parsed and may be null.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuV4Options implements Serializable {
    @Expose
    @SerializedName("taxSchemes")
    private List<MenuTaxScheme> taxSchemes;

    @Expose
    @SerializedName("allergens")
    private List<Allergen> allergens;

    /**
     * The JSON key is "tags", but the field holds TagCategory objects.
     */
    @Expose
    @SerializedName("tags")
    private List<TagCategory> tagCategories;

    public List<Allergen> getAllergens() {
        return allergens;
    }

    public List<TagCategory> getTagCategories() {
        return tagCategories;
    }

    public List<MenuTaxScheme> getTaxSchemes() {
        return taxSchemes;
    }
}
