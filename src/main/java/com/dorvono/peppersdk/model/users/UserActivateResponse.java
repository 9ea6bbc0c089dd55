/*
 * Read by Gson after activation: the session id, the user and tenant ids, and the full User. It
 * matches UserLoginResponse field for field, but its id getter is named get_id after the JSON key.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The session created by activating an account; its id is the token later calls carry.
 */
public class UserActivateResponse implements Serializable {

    @Expose
    @SerializedName("_id")
    private String _id;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("tenantId")
    private String tenantId;

    @Expose
    @SerializedName("user")
    private User user;

    public String get_id() {
        return _id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public User getUser() {
        return user;
    }
}
