/*
 * Wraps one final boolean from the "PREORDER" key; TenantSettings reads it through
 * shouldCapturePhoneNumberForPreOrder, which gives false when this object is missing.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CapturePhoneNumberOnOrderSettings {
    @Expose
    @SerializedName("PREORDER")
    private final boolean enabledForPreOrder;

    public CapturePhoneNumberOnOrderSettings(boolean enabledForPreOrder) {
        this.enabledForPreOrder = enabledForPreOrder;
    }

    public boolean isEnabledForPreOrder() {
        return enabledForPreOrder;
    }
}
