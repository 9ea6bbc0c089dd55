/*
 * Nested context of an action, holding the tenant, user and location objects read from the JSON
 * keys of the same names. Any of them is null when its key is missing, which is why Action checks
 * each one before use.
 */
package com.dorvono.peppersdk.model.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionContext implements Serializable {
    @Expose
    @SerializedName("tenant")
    private ActionContextTenant actionContextTenant;
    @Expose
    @SerializedName("user")
    private ActionContextUser actionContextUser;
    @Expose
    @SerializedName("location")
    private Location actionContextLocation;

    public Location getActionContextLocation() {
        return actionContextLocation;
    }

    public ActionContextTenant getActionContextTenant() {
        return actionContextTenant;
    }

    public ActionContextUser getActionContextUser() {
        return actionContextUser;
    }
}
