/*
 * Body of the call that applies a stamp card effect: Gson writes the four fields the constructor
 * sets, and nothing can change them afterwards.
 */
package com.dorvono.peppersdk.model.stamps;

import androidx.annotation.StringDef;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stamps (REWARD) or redeems (REDEEM) a stamp card with the encrypted touch points of the physical stamp.
 */
public class ApplyStampCardEffectRequest implements Serializable {

    @Expose
    @SerializedName("payload")
    private String payload;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("awardId")
    private String awardId;

    /**
     * A primitive int, so it is always written, 0 included.
     */
    @Expose
    @SerializedName("quantity")
    private int quantity;

    /**
     * Source-retained, so only Android lint checks that type is REDEEM or REWARD; at run time any
     * string is accepted and sent.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({"REDEEM", "REWARD"})
    public @interface StampEffectType {
    }

    public ApplyStampCardEffectRequest(String payload, @StampEffectType String type, String awardId, int quantity) {
        this.payload = payload;
        this.type = type;
        this.awardId = awardId;
        this.quantity = quantity;
    }
}
