/*
 * Builds one of two join request shapes through static factories, since the constructor is
 * private: a tab join carrying a tab id, or a joint table join carrying a code, a paySeatedOnly
 * flag and a name.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Joins a tab by its id, or a joint table by its code.
 */
public class JoinOrderRequest implements Serializable {

    @Expose
    @SerializedName("locationId")
    private String locationId;

    @Expose
    @SerializedName("tabId")
    private String tabId;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("paySeatedOnly")
    private Boolean paySeatedOnly;

    @Expose
    @SerializedName("name")
    private String name;

    private JoinOrderRequest(String locationId, String tabId, String code, Boolean paySeatedOnly, String name) {
        this.locationId = locationId;
        this.tabId = tabId;
        this.code = code;
        this.paySeatedOnly = paySeatedOnly;
        this.name = name;
    }

    public static JoinOrderRequest createJoinTabRequest(String locationId, String tabId) {
        // The other fields stay null and, under Gson's default settings, are left out of the body.
        return new JoinOrderRequest(locationId, tabId, null, null, null);
    }

    public static JoinOrderRequest createJointTableRequest(String locationId, String code, boolean paySeatedOnly, String name) {
        // The primitive flag is boxed on the way in, so a joint table request never has a null
        // paySeatedOnly.
        return new JoinOrderRequest(locationId, null, code, paySeatedOnly, name);
    }
}
