/*
 * Holds a location's id, name and coordinates. It can be built from a summary, whose coordinates
 * may be missing, or from a full location.
 */
package app.pepper.events.menu;

import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.locations.LocationSummary;

/**
 * The little of a location the app keeps in its preferences: favourites for geofencing and the
 * debug menu's mock locations.
 */
public class LocationItem {
    public String id;
    public String name;
    public double latitude;
    public double longitude;

    public LocationItem(String id, String name, double latitude, double longitude) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * A missing latitude or longitude becomes 0, so a summary without coordinates yields the point
     * 0,0 instead of failing when the Double is unboxed.
     */
    public static LocationItem from(LocationSummary location) {
        return new LocationItem(location.getId(), location.getTitle(),
            location.getLatitude() == null ? 0 : location.getLatitude(),
            location.getLongitude() == null ? 0 : location.getLongitude());
    }

    public static LocationItem fromLocation(Location location) {
        // The id comes from get_id, and the coordinates are taken as the location gives them.
        return new LocationItem(location.get_id(), location.getTitle(), location.getLatitude(), location.getLongitude());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
