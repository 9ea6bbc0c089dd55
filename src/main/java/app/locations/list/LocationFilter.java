package app.locations.list;

import com.elnono.tenants.lostcoffee.R;

/**
 * The location filters the filters dialog offers: each is a hashtag that the locations query sends
 * (getLabel) and the text its row shows (getLabelRes).
 */
public enum LocationFilter {
    FUNCTION_ROOM("functionroom", R.string.location_filter_function_room),
    MEETING_ROOM("meetingroom", R.string.location_filter_meeting_room),
    PRIVATE_DINING("privatedining", R.string.location_filter_private_dining);

    private final String label;
    private final int labelRes;

    LocationFilter(String label, int labelRes) {
        this.label = label;
        this.labelRes = labelRes;
    }

    public String getLabel() {
        return label;
    }

    public int getLabelRes() {
        return labelRes;
    }
}
