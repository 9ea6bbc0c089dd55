/*
 * Holds a location's optional links, each a Link with an enabled flag and a parameters string that
 * this class passes on unchanged. Every xEnabled method goes through one null-safe check. Callers
 * can ask about a link without first testing that it exists.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Social and travel links of a location. A link is shown when it is present and enabled.
 */
public class Links implements Serializable {

    @Expose
    @SerializedName("twitter")
    private Link twitter;

    @Expose
    @SerializedName("facebook")
    private Link facebook;

    @Expose
    @SerializedName("instagram")
    private Link instagram;

    @Expose
    @SerializedName("foursquare")
    private Link foursquare;

    @Expose
    @SerializedName("citymapper")
    private Link citymapper;

    @Expose
    @SerializedName("hailo")
    private Link hailo;

    @Expose
    @SerializedName("uber")
    private Link uber;

    public Link getTwitter() {
        return twitter;
    }

    public Link getFacebook() {
        return facebook;
    }

    public Link getInstagram() {
        return instagram;
    }

    public Link getFoursquare() {
        return foursquare;
    }

    public Link getCitymapper() {
        return citymapper;
    }

    public Link getHailo() {
        return hailo;
    }

    public Link getUber() {
        return uber;
    }

    /**
     * parameters is kept as one raw string; whoever opens the link decides its format.
     */
    public static class Link implements Serializable {

        @Expose
        @SerializedName("enabled")
        private boolean enabled;

        @Expose
        @SerializedName("parameters")
        private String parameters;

        public boolean isEnabled() {
            return enabled;
        }

        public String getParameters() {
            return parameters;
        }
    }

    /**
     * A link counts as off when it is absent from the JSON, or present with enabled false or
     * missing.
     */
    private static boolean enabled(Link link) {
        return link != null && link.enabled;
    }

    /**
     * Each link has the same test, so a new link type needs a field, a getter and a method like
     * these.
     */
    public boolean twitterEnabled() {
        return enabled(twitter);
    }

    public boolean facebookEnabled() {
        return enabled(facebook);
    }

    public boolean instagramEnabled() {
        return enabled(instagram);
    }

    public boolean foursquareEnabled() {
        return enabled(foursquare);
    }

    public boolean citymapperEnabled() {
        return enabled(citymapper);
    }

    public boolean hailoEnabled() {
        return enabled(hailo);
    }

    public boolean uberEnabled() {
        return enabled(uber);
    }
}
