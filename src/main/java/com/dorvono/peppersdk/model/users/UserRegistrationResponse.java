package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The account just registered, still to be activated.
 */
public class UserRegistrationResponse implements Serializable {

    @Expose
    @SerializedName("_id")
    private String id;

    public String getId() {
        return id;
    }
}
