package com.dorvono.peppersdk.model.causes;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CausesResponse {

    @a_2
    @c_2("causes")
    private List<Cause> causes = new ArrayList<>();
    @a_2
    @c_2("additionalProperties")
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public List<Cause> getCauses() {
        return causes;
    }

    /**
     * Puts into the map, so a repeated key replaces the earlier value.
     */
    public void setAdditionalProperty(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public void setCauses(List<Cause> causes) {
        this.causes = causes;
    }

}
