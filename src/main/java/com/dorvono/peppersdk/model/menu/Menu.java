package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A location menu (pre-order, OC1): its categories and the shared options (tags, allergens, tax schemes).
 */
public class Menu implements Serializable {

    @Expose
    @SerializedName("categories")
    private List<MenuCategory> categories;

    @Expose
    @SerializedName("options")
    private MenuV4Options options;

    public List<MenuCategory> getCategories() {
        return categories;
    }

    public MenuV4Options getOptions() {
        return options;
    }
}
