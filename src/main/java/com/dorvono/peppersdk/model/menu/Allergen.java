/*
 * Holds an allergen's id and display title as read from JSON.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Allergen implements Serializable {

    /**
     * Read from the id key, unlike the _id key that locations use.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
