/*
 * Wraps one final string from the key "locationId"; TenantSettings exposes it only via
 * getSquareLocationId, which returns null when this object is missing.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SquareSettings {

    @Expose
    @SerializedName("locationId")
    private final String squareLocationId;

    public SquareSettings(String squareLocationId) {
        this.squareLocationId = squareLocationId;
    }

    public String getSquareLocationId() {
        return squareLocationId;
    }
}
