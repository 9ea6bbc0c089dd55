package com.dorvono.peppersdk.model.settings;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

public class SquareSettings {

    @a_2
    @c_2("locationId")
    private final String squareLocationId;

    /**
     * Immutable; TenantSettings.getSquareLocationId returns null when this whole object is
     * missing.
     */
    public SquareSettings(String squareLocationId) {
        this.squareLocationId = squareLocationId;
    }

    public String getSquareLocationId() {
        return squareLocationId;
    }
}
