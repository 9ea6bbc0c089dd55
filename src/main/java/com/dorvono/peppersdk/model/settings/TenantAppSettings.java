/*
 * Holds app-level age settings: a primitive flag from "ageRequestEnabled" and a boxed minimum age
 * from "registrationMinimumAge", both final.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TenantAppSettings {

    @Expose
    @SerializedName("ageRequestEnabled")
    private final boolean ageRequestEnabled;
    /**
     * Boxed, so a missing age stays null rather than 0; unboxing getRegistrationMinimumAge() into
     * an int then throws.
     */
    @Expose
    @SerializedName("registrationMinimumAge")
    private final Integer registrationMinimumAge;

    public TenantAppSettings(boolean ageRequestEnabled, Integer registrationMinimumAge) {
        this.ageRequestEnabled = ageRequestEnabled;
        this.registrationMinimumAge = registrationMinimumAge;
    }

    public Integer getRegistrationMinimumAge() {
        return registrationMinimumAge;
    }

    public boolean isAgeRequestEnabled() {
        return ageRequestEnabled;
    }
}
