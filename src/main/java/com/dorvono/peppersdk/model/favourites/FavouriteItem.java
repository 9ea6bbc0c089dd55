/*
 * Holds one saved favourite: a title, a category title and a list of FavouriteItemModifier, each
 * with its FavouriteItemModifierOption list. Equality and hashing go down through those classes.
 * Two favourites match only when every title agrees and the modifiers and options come in the same
 * order.
 */
package com.dorvono.peppersdk.model.favourites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A favourite product: its title, category and chosen modifier options. Equal items are the same favourite.
 */
public class FavouriteItem implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("categoryTitle")
    private String categoryTitle;

    @Expose
    @SerializedName("modifiers")
    private List<FavouriteItemModifier> modifiers;

    public FavouriteItem(String categoryTitle, String title, List<FavouriteItemModifier> modifiers) {
        this.categoryTitle = categoryTitle;
        this.title = title;
        this.modifiers = modifiers;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public List<FavouriteItemModifier> getModifiers() {
        return modifiers;
    }

    /** Modifier title to the titles of its chosen options, in modifier order. */
    public Map<String, List<String>> getModifierAndOptionsTitles() {
        // LinkedHashMap keeps the modifiers in order. A repeated modifier title keeps its first
        // position but ends up with the later options. Milk with Oat, then Size with Large, gives
        // {Milk=[Oat], Size=[Large]}.
        Map<String, List<String>> result = new LinkedHashMap<>();
        // modifiers and each option list must be non-null, because both are iterated directly.
        for (FavouriteItemModifier modifier : modifiers) {
            List<String> options = new ArrayList<>();
            for (FavouriteItemModifierOption option : modifier.getOptions()) {
                options.add(option.getTitle());
            }
            result.put(modifier.getTitle(), options);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FavouriteItem)) return false;
        FavouriteItem other = (FavouriteItem) o;
        return Objects.equals(title, other.title) && Objects.equals(categoryTitle, other.categoryTitle) && Objects.equals(modifiers, other.modifiers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, categoryTitle, modifiers);
    }
}
