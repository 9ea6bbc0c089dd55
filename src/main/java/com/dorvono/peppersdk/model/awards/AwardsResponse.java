/*
 * Wraps the awards list of the response; getAwards returns null when the body has no awards key.
 */
package com.dorvono.peppersdk.model.awards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class AwardsResponse implements Serializable {

    @Expose
    @SerializedName("awards")
    private List<Award> awards;

    public List<Award> getAwards() {
        return awards;
    }
}
