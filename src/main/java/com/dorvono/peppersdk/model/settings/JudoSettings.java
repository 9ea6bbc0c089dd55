package com.dorvono.peppersdk.model.settings;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

/**
 * Immutable; when this object is absent, TenantSettings reports card check unsupported.
 */
public class JudoSettings {

    @a_2
    @c_2("useCardCheckTokenisation")
    private final boolean useCardCheckTokenisation;

    public JudoSettings(boolean useCardCheckTokenisation) {
        this.useCardCheckTokenisation = useCardCheckTokenisation;
    }

    public boolean isUseCardCheckTokenisation() {
        return useCardCheckTokenisation;
    }
}
