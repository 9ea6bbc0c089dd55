package com.dorvono.peppersdk.model.settings;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

public class TenantAppSettings {

    @a_2
    @c_2("ageRequestEnabled")
    private final boolean ageRequestEnabled;
    @a_2
    @c_2("registrationMinimumAge")
    private final Integer registrationMinimumAge;

    public TenantAppSettings(boolean ageRequestEnabled, Integer registrationMinimumAge) {
        this.ageRequestEnabled = ageRequestEnabled;
        this.registrationMinimumAge = registrationMinimumAge;
    }

    /**
     * Boxed, so it may be null even when age requests are enabled; unboxing it without a check
     * throws NullPointerException.
     */
    public Integer getRegistrationMinimumAge() {
        return registrationMinimumAge;
    }

    public boolean isAgeRequestEnabled() {
        return ageRequestEnabled;
    }
}
