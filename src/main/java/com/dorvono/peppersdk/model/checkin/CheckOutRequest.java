/*
 * Always produces the body {"state": "CHECKEDOUT"}, since the public field is final and fixed by
 * the constructor.
 */
package com.dorvono.peppersdk.model.checkin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckOutRequest {
    @Expose
    @SerializedName("state")
    public final String state;

    public CheckOutRequest() {
        this.state = "CHECKEDOUT";
    }
}
