/*
 * Wraps the location list that Gson reads from a response's locations key; the list is null when
 * the key is missing.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class LocationsSummaryResponse implements Serializable {

    @Expose
    @SerializedName("locations")
    private List<LocationSummary> locations;

    public List<LocationSummary> getLocations() {
        return locations;
    }
}
