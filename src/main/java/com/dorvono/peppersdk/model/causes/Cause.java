package com.dorvono.peppersdk.model.causes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A cause the user can donate award points to.
 */
public class Cause implements Serializable {

    @Expose
    @SerializedName("_id")
    private String _id;

    public String get_id() {
        return _id;
    }
}
