/*
 * Holds the check-in list from a response under the key "checkins", plus an additionalProperties
 * map. Both begin empty, so an absent key gives an empty collection rather than null.
 */
package com.dorvono.peppersdk.model.checkin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckinListResponse {

    @Expose
    @SerializedName("checkins")
    private List<Checkin> checkins = new ArrayList<>();
    @Expose
    @SerializedName("additionalProperties")
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public List<Checkin> getCheckins() {
        return checkins;
    }

    public void setAdditionalProperty(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    /**
     * Replaces the list reference, so passing null makes getCheckins return null.
     */
    public void setCheckins(List<Checkin> checkins) {
        this.checkins = checkins;
    }
}
