/*
 * Holds one chosen option title. Two options are equal when their titles are equal, including when
 * both are null. hashCode hashes the title alone, which keeps lists of options comparable by
 * equals.
 */
package com.dorvono.peppersdk.model.favourites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

public class FavouriteItemModifierOption implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    public FavouriteItemModifierOption(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FavouriteItemModifierOption)) return false;
        FavouriteItemModifierOption other = (FavouriteItemModifierOption) o;
        return Objects.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title);
    }
}
