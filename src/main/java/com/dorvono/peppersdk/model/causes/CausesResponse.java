/*
 * Holds the causes list from a response under the key "causes", plus an additionalProperties map.
 * Both start empty, so a missing key leaves an empty collection instead of null.
 */
package com.dorvono.peppersdk.model.causes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CausesResponse {

    @Expose
    @SerializedName("causes")
    private List<Cause> causes = new ArrayList<>();
    @Expose
    @SerializedName("additionalProperties")
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public List<Cause> getCauses() {
        return causes;
    }

    /**
     * Changes the map in place; a repeated key replaces its value.
     */
    public void setAdditionalProperty(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public void setCauses(List<Cause> causes) {
        this.causes = causes;
    }

}
