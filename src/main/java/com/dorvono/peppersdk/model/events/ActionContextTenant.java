/*
 * Reads only the tenant title from the action context JSON; Gson skips any other keys in that
 * object.
 */
package com.dorvono.peppersdk.model.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The tenant an action took place at.
 */
public class ActionContextTenant implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
