/*
 * Carries the Secret DJ venue state across Android parcels: writeToParcel writes the five fields
 * and the Parcel constructor reads them back in the same order, so the two must change together.
 * The coordinates are boxed so they can be null.
 */
package com.elnono.secretdj.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The venue the user is at, as the Secret DJ module sees it: its Secret DJ id, its name, whether
 * the user is checked in there, and where it is.
 */
public class Profile implements Parcelable {
    public final String venueId;
    public final String venueName;
    public final boolean checkedIn;
    public final Double longitude;
    public final Double latitude;

    public Profile(String venueId, String venueName, boolean checkedIn, Double longitude, Double latitude) {
        this.venueId = venueId;
        this.venueName = venueName;
        this.checkedIn = checkedIn;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Reads venueId, venueName, the check-in int, then longitude and latitude; Java evaluates
     * arguments left to right, so this matches the write order.
     */
    protected Profile(Parcel in) {
        this(in.readString(), in.readString(), in.readInt() != 0,
                (Double) in.readValue(Double.class.getClassLoader()), (Double) in.readValue(Double.class.getClassLoader()));
    }

    public String getVenueId() {
        return venueId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(venueId);
        dest.writeString(venueName);
        // Written as 1 or 0; read back as true for any non-zero int.
        dest.writeInt(checkedIn ? 1 : 0);
        // writeValue records a type tag with the value, so a null coordinate comes back as null.
        dest.writeValue(longitude);
        dest.writeValue(latitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
