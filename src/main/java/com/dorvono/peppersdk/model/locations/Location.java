/*
 * Holds one location as Gson reads it: identity, description, address, contacts, coordinates,
 * links, opening hours, services, buttons and feature flags. Most members are plain getters over
 * the JSON values. The derived ones, getContactPhone, getLatitude and getLongitude, read nested
 * data and return null or 0 when the parent object is missing. setCheckinEnabled is the only
 * setter, and Address, Geo, LocationButton and OrderingProperties are nested value types read from
 * the same JSON.
 */
package com.dorvono.peppersdk.model.locations;

import com.dorvono.peppersdk.model.view.ItemType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A location with its details, services, buttons and ordering properties.
 */
public class Location implements Serializable {

    @Expose
    @SerializedName("_id")
    private String _id;

    @Expose
    @SerializedName("tenantId")
    private String tenantId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("mainImageUrl")
    private String mainImageUrl;

    @Expose
    @SerializedName("address")
    private Address address;

    /**
     * A free-form map from contact kind to value; getContactPhone reads its "phone" entry.
     */
    @Expose
    @SerializedName("contacts")
    private Map<String, String> contacts;

    @Expose
    @SerializedName("geo")
    private Geo geo;

    @Expose
    @SerializedName("links")
    private Links links;

    @Expose
    @SerializedName("openingHours")
    private OpeningHours openingHours;

    @Expose
    @SerializedName("alternativeOpeningHoursText")
    private String alternativeOpeningHoursText;

    @Expose
    @SerializedName("services")
    private Services services;

    /**
     * Starts as an empty list. When Gson builds the object through its no-argument constructor and
     * the key is absent, getButtons returns an empty list instead of null.
     */
    @Expose
    @SerializedName("buttons")
    private List<LocationButton> buttons = new ArrayList<>();

    @Expose
    @SerializedName("bookRoomId")
    private String bookRoomId;

    @Expose
    @SerializedName("bookTableId")
    private String bookTableId;

    /**
     * These four flags use JSON keys with an "is" prefix; the fields drop the prefix, and a
     * missing key reads as false.
     */
    @Expose
    @SerializedName("isCheckInEnabled")
    private boolean checkInEnabled;

    @Expose
    @SerializedName("isOfflineCheckInEnabled")
    private boolean offlineCheckInEnabled;

    @Expose
    @SerializedName("isPreOrderEnabled")
    private boolean preOrderEnabled;

    @Expose
    @SerializedName("isTabsEnabled")
    private boolean tabsEnabled;

    @Expose
    @SerializedName("orderingProperties")
    private OrderingProperties orderingProperties;

    /**
     * Lists of string lists per key, passed through unchanged; nothing here reads their contents.
     */
    @Expose
    @SerializedName("zones")
    private Map<String, List<List<String>>> zones;

    public String get_id() {
        return _id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public Address getAddress() {
        return address;
    }

    public Map<String, String> getContacts() {
        return contacts;
    }

    public Geo getGeo() {
        return geo;
    }

    public Links getLinks() {
        return links;
    }

    public OpeningHours getOpeningHours() {
        return openingHours;
    }

    public String getAlternativeOpeningHoursText() {
        return alternativeOpeningHoursText;
    }

    public Services getServices() {
        return services;
    }

    public List<LocationButton> getButtons() {
        return buttons;
    }

    public String getBookRoomId() {
        return bookRoomId;
    }

    public String getBookTableId() {
        return bookTableId;
    }

    public boolean isCheckInEnabled() {
        return checkInEnabled;
    }

    public boolean isOfflineCheckInEnabled() {
        return offlineCheckInEnabled;
    }

    public boolean isPreOrderEnabled() {
        return preOrderEnabled;
    }

    public boolean isTabsEnabled() {
        return tabsEnabled;
    }

    public OrderingProperties getOrderingProperties() {
        return orderingProperties;
    }

    public Map<String, List<List<String>>> getZones() {
        return zones;
    }

    /**
     * The only mutator. It changes this object alone by setting one field. Its name has a
     * lowercase i, unlike isCheckInEnabled.
     */
    public void setCheckinEnabled(boolean checkInEnabled) {
        this.checkInEnabled = checkInEnabled;
    }

    /** The phone number from the contacts, or null. */
    public String getContactPhone() {
        // Null both when contacts is missing and when it has no phone entry, so callers can't tell
        // those two cases apart.
        return contacts != null ? contacts.get("phone") : null;
    }

    /**
     * Returns 0 when there is no geo, and 0 is also a valid coordinate. Callers that must know
     * whether the location has a position should check getGeo for null first.
     */
    public double getLatitude() {
        return geo != null ? geo.latitude : 0;
    }

    public double getLongitude() {
        return geo != null ? geo.longitude : 0;
    }

    /**
     * Sets how a LocationButton looks; a style string that matches neither constant reads as null.
     */
    public enum Style {
        PRIMARY,
        SECONDARY
    }

    public static class Address implements Serializable {

        @Expose
        @SerializedName("address")
        private String address;

        @Expose
        @SerializedName("fullAddress")
        private String fullAddress;

        @Expose
        @SerializedName("googleMapsShortUrl")
        private String googleMapsShortUrl;

        public String getAddress() {
            return address;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public String getGoogleMapsShortUrl() {
            return googleMapsShortUrl;
        }
    }

    /**
     * Has no getters; the outer getLatitude and getLongitude read its private fields directly, and
     * a missing key reads as 0.
     */
    public static class Geo implements Serializable {

        @Expose
        @SerializedName("latitude")
        private double latitude;

        @Expose
        @SerializedName("longitude")
        private double longitude;
    }

    /** A button on the location screen: what it opens (item type and url) and how it looks. */
    public static class LocationButton implements Serializable {

        @Expose
        @SerializedName("title")
        private String title;

        /**
         * Read from the JSON key "type"; a value that matches no ItemType constant reads as null.
         */
        @Expose
        @SerializedName("type")
        private ItemType itemType;

        @Expose
        @SerializedName("style")
        private Style style;

        @Expose
        @SerializedName("url")
        private String url;

        @Expose
        @SerializedName("action")
        private String action;

        public String getTitle() {
            return title;
        }

        public ItemType getItemType() {
            return itemType;
        }

        public Style getStyle() {
            return style;
        }

        public String getUrl() {
            return url;
        }

        public String getAction() {
            return action;
        }
    }

    /** Per-scenario extended fields, keyed by the scenario's API name. */
    public static class OrderingProperties implements Serializable {

        /**
         * Gson turns each Object value into a map, list, string, boolean or Double, so integer
         * values come back as Doubles.
         */
        @Expose
        @SerializedName("extendedFields")
        private Map<String, Object> extendedFields;

        public Map<String, Object> getExtendedFields() {
            return extendedFields;
        }
    }
}
