/*
 * Wraps an AutoTopUp so the settings serialize nested under an "autoTopUp" key. Beside it sits an
 * "additionalProperties" object, which starts empty.
 */
package com.dorvono.peppersdk.model.cards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class ToggleAutoTopupRequest {

    @Expose
    @SerializedName("additionalProperties")
    private Map<String, Object> additionalProperties = new HashMap<>();
    @Expose
    @SerializedName("autoTopUp")
    private AutoTopUp autoTopUp;

    public ToggleAutoTopupRequest(AutoTopUp autoTopUp) {
        this.autoTopUp = autoTopUp;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public AutoTopUp getAutoTopUp() {
        return autoTopUp;
    }

    /**
     * A repeated key overwrites its earlier value. Entries are written nested inside
     * additionalProperties, not as top-level keys.
     */
    public void setAdditionalProperty(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public void setAutoTopUp(AutoTopUp autoTopUp) {
        this.autoTopUp = autoTopUp;
    }
}
