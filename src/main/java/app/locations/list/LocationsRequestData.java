package app.locations.list;

import android.location.Location;

import com.dorvono.peppersdk.model.view.ItemType;

import java.util.Set;

/**
 * One query of the locations summary: search text, hashtags, favourites only, item type, the
 * point to sort by distance from, the page and the radius (0 or less for none).
 */
public class LocationsRequestData {
    public final String searchTerm;
    public final Set<String> hashtags;
    public final boolean favourites;
    public final ItemType itemType;
    public final Location location;
    public final int page;
    public final int maxRadius;

    public LocationsRequestData(String searchTerm, Set<String> hashtags, boolean favourites, ItemType itemType,
                                Location location, int page, int maxRadius) {
        this.searchTerm = searchTerm;
        this.hashtags = hashtags;
        this.favourites = favourites;
        this.itemType = itemType;
        this.location = location;
        this.page = page;
        this.maxRadius = maxRadius;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public Set<String> getHashtags() {
        return hashtags;
    }

    public boolean isFavourites() {
        return favourites;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public Location getLocation() {
        return location;
    }

    public int getPage() {
        return page;
    }

    public int getMaxRadius() {
        return maxRadius;
    }
}
