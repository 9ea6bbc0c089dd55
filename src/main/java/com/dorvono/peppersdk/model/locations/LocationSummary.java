/*
 * Holds one location from a listing as Gson reads it from JSON, with read-only getters and no
 * setters. Distance and coordinates are boxed Doubles, so each can be null when the server leaves
 * its key out. Extended properties are free string pairs looked up by key.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Map;

/**
 * A location as listed: enough to show it in a list or on a map.
 */
public class LocationSummary implements Serializable {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("address")
    private String address;

    /**
     * Null when absent, as are latitude and longitude below; unboxing any of them into a double
     * without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("distance")
    private Double distance;

    @Expose
    @SerializedName("latitude")
    private Double latitude;

    @Expose
    @SerializedName("longitude")
    private Double longitude;

    @Expose
    @SerializedName("listingImageUrl")
    private String listingImageUrl;

    /**
     * Null when the JSON has no extended object; getExtendedProperty checks for that before
     * looking up a key.
     */
    @Expose
    @SerializedName("extended")
    private Map<String, String> extended;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getListingImageUrl() {
        return listingImageUrl;
    }

    /** The extended property with the given key, or null when there is none. */
    public String getExtendedProperty(String key) {
        return extended != null ? extended.get(key) : null;
    }
}
