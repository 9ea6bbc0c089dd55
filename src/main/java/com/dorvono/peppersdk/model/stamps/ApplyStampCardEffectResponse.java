/*
 * Gson fills the single award field from the response; getAward returns null when the JSON has no
 * award.
 */
package com.dorvono.peppersdk.model.stamps;

import com.dorvono.peppersdk.model.awards.Award;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The stamp card after the stamp.
 */
public class ApplyStampCardEffectResponse implements Serializable {

    @Expose
    @SerializedName("award")
    private Award award;

    public Award getAward() {
        return award;
    }
}
