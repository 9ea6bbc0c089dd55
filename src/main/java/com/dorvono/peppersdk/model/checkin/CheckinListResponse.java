package com.dorvono.peppersdk.model.checkin;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckinListResponse {

    /**
     * Starts as an empty list, so getCheckins is non-null unless setCheckins was given null.
     */
    @a_2
    @c_2("checkins")
    private List<Checkin> checkins = new ArrayList<>();
    @a_2
    @c_2("additionalProperties")
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public List<Checkin> getCheckins() {
        return checkins;
    }

    /**
     * Puts into the map, so a repeated key replaces the earlier value.
     */
    public void setAdditionalProperty(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public void setCheckins(List<Checkin> checkins) {
        this.checkins = checkins;
    }
}
