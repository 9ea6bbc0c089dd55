/*
 * Root of a version-4 menu payload, holding the category list and the shared options block that
 * Gson fills from JSON.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class MenuV4 implements Serializable {

    @Expose
    @SerializedName("categories")
    private List<MenuV4Category> categories;

    @Expose
    @SerializedName("options")
    private MenuV4Options options;

    public List<MenuV4Category> getCategories() {
        // An absent "categories" key gives an immutable empty list, so loops need no null check
        // but adding to the result throws.
        return categories == null ? Collections.emptyList() : categories;
    }

    public MenuV4Options getOptions() {
        return options;
    }
}
