/*
 * Wraps one final boolean from "useCardCheckTokenisation"; TenantSettings binds this object under
 * the key "talrono" and reads it only in isCardCheckSupported.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JudoSettings {

    @Expose
    @SerializedName("useCardCheckTokenisation")
    private final boolean useCardCheckTokenisation;

    public JudoSettings(boolean useCardCheckTokenisation) {
        this.useCardCheckTokenisation = useCardCheckTokenisation;
    }

    public boolean isUseCardCheckTokenisation() {
        return useCardCheckTokenisation;
    }
}
