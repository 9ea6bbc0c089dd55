/*
 * Wraps one Tip under defaultTip; Gson writes its scheme by enum name and its amount as a number,
 * e.g. {"defaultTip":{"scheme":"PERCENTAGE","amount":12.5}}.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Saves the user's default tip.
 */
public class UpdateUserDefaultTipRequest implements Serializable {

    @Expose
    @SerializedName("defaultTip")
    private Tip defaultTip;

    public UpdateUserDefaultTipRequest(Tip defaultTip) {
        this.defaultTip = defaultTip;
    }
}
