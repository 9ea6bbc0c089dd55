/*
 * Gson writes a body whose favouriteProducts key holds the whole list passed in; the class keeps
 * the caller's list without copying it.
 */
package com.dorvono.peppersdk.model.favourites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Replaces the user's favourite products.
 */
public class UpdateFavouritesRequest implements Serializable {

    @Expose
    @SerializedName("favouriteProducts")
    private List<FavouriteItem> favouriteProducts;

    public UpdateFavouritesRequest(List<FavouriteItem> favouriteProducts) {
        this.favouriteProducts = favouriteProducts;
    }
}
