/*
 * A request body with no getters, so Gson is its only reader. The constructor sets the cause id,
 * user id and point count, and points is sent exactly as given.
 */
package com.dorvono.peppersdk.model.gift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Donates the given award points of the user to a cause.
 */
public class CreateGiftRequest implements Serializable {

    @Expose
    @SerializedName("causeId")
    private String causeId;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("points")
    private int points;

    public CreateGiftRequest(String causeId, String userId, int points) {
        this.causeId = causeId;
        this.userId = userId;
        this.points = points;
    }
}
