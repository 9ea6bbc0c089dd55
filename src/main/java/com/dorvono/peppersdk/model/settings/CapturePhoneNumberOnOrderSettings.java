package com.dorvono.peppersdk.model.settings;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

/**
 * Immutable; TenantSettings treats a missing instance as pre-order capture switched off.
 */
public class CapturePhoneNumberOnOrderSettings {
    @a_2
    @c_2("PREORDER")
    private final boolean enabledForPreOrder;

    public CapturePhoneNumberOnOrderSettings(boolean enabledForPreOrder) {
        this.enabledForPreOrder = enabledForPreOrder;
    }

    public boolean isEnabledForPreOrder() {
        return enabledForPreOrder;
    }
}
