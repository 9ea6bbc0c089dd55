/*
 * Pairs a modifier title with its chosen options for a favourite. equals compares the title and
 * then the option list by List equality, so the same options in a different order make a different
 * modifier. hashCode uses the same two fields to stay consistent with equals.
 */
package com.dorvono.peppersdk.model.favourites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class FavouriteItemModifier implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("options")
    private List<FavouriteItemModifierOption> options;

    public FavouriteItemModifier(String title, List<FavouriteItemModifierOption> options) {
        this.title = title;
        this.options = options;
    }

    public String getTitle() {
        return title;
    }

    public List<FavouriteItemModifierOption> getOptions() {
        return options;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FavouriteItemModifier)) return false;
        FavouriteItemModifier other = (FavouriteItemModifier) o;
        return Objects.equals(title, other.title) && Objects.equals(options, other.options);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, options);
    }
}
