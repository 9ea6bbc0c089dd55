/*
 * Gson model for a JSON response whose "items" array is read into a typed list that getItems
 * returns unchanged.
 */
package com.dorvono.peppersdk.model.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemsListResponse<T> {

    @SerializedName("items")
    @Expose
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
