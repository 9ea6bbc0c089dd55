/*
 * Parcelable launch requests that carry a location id, a location name and a LaunchSource.
 * StartOtt adds a delivery location and StartPat adds a table number. Each subclass rejects null
 * arguments in its constructor, writes four strings in a fixed order and reads them back in the
 * same order through its nested Creator. equals, hashCode and toString cover all four fields, in
 * the manner of a Kotlin data class.
 */
package app.entry.launch;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base type that entry code can hold without knowing which request form it has. Each subclass
 * backs the three getters with its own final fields.
 */
public abstract class StartRequest implements Parcelable {

    public abstract String getLocationId();

    public abstract String getLocationName();

    public abstract LaunchSource getSource();

    public static final class StartOtt extends StartRequest implements Parcelable {
        public static final Parcelable.Creator CREATOR = new StartOttCreator();

        public final String locationId;
        public final String locationName;
        public final LaunchSource source;
        public final String deliveryLocation;

        /**
         * Every argument, deliveryLocation included, must be non-null; checkNotNullParameter fails
         * before any field is set.
         */
        public StartOtt(String locationId, String locationName, LaunchSource source, String deliveryLocation) {
            super(null);
            Intrinsics.checkNotNullParameter(locationId, "locationId");
            Intrinsics.checkNotNullParameter(locationName, "locationName");
            Intrinsics.checkNotNullParameter(source, "source");
            Intrinsics.checkNotNullParameter(deliveryLocation, "deliveryLocation");
            this.locationId = locationId;
            this.locationName = locationName;
            this.source = source;
            this.deliveryLocation = deliveryLocation;
        }

        @Override
        public String getLocationId() {
            return this.locationId;
        }

        @Override
        public String getLocationName() {
            return this.locationName;
        }

        @Override
        public LaunchSource getSource() {
            return this.source;
        }

        /**
         * Exists only on StartOtt, so code holding a StartRequest must check the concrete type
         * first.
         */
        public final String getDeliveryLocation() {
            return this.deliveryLocation;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof StartOtt)) {
                return false;
            }
            StartOtt startOtt = (StartOtt) other;
            // Equality requires a StartOtt with equal values in all four fields. A StartPat with
            // the same id, name and source never compares equal to a StartOtt.
            return Intrinsics.areEqual(getLocationId(), startOtt.getLocationId()) && Intrinsics.areEqual(getLocationName(), startOtt.getLocationName()) && Intrinsics.areEqual(getSource(), startOtt.getSource()) && Intrinsics.areEqual(this.deliveryLocation, startOtt.deliveryLocation);
        }

        @Override
        public int hashCode() {
            String locationId2 = getLocationId();
            int i2 = 0;
            // Combines the four field hashes with multiplier 31. If the hashes were 1, 2, 3 and 4,
            // the result is ((1*31+2)*31+3)*31+4 = 31810. The source term is the enum's identity
            // hash, which can differ between runs, so the value should not be persisted.
            int hashCode = (locationId2 != null ? locationId2.hashCode() : 0) * 31;
            String locationName2 = getLocationName();
            int hashCode2 = (hashCode + (locationName2 != null ? locationName2.hashCode() : 0)) * 31;
            LaunchSource source2 = getSource();
            int hashCode3 = (hashCode2 + (source2 != null ? source2.hashCode() : 0)) * 31;
            String str = this.deliveryLocation;
            if (str != null) {
                i2 = str.hashCode();
            }
            return hashCode3 + i2;
        }

        @Override
        public String toString() {
            // The output label is StartOTT, which differs in case from the class name.
            return "StartOTT(locationId=" + getLocationId() + ", locationName=" + getLocationName() + ", source=" + getSource() + ", deliveryLocation=" + this.deliveryLocation + ")";
        }

        @Override
        public void writeToParcel(Parcel parcel, int i2) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // This write order is the parcel layout: id, name, source name, then delivery
            // location. StartOttCreator reads in exactly this order, so the two must change
            // together.
            parcel.writeString(this.locationId);
            parcel.writeString(this.locationName);
            parcel.writeString(this.source.name());
            parcel.writeString(this.deliveryLocation);
        }


        public static final class StartOttCreator implements Creator {
            @Override // android.os.Parcelable.Creator
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                // Java evaluates arguments left to right, so the four readString calls follow the
                // write order. A null string fails the constructor checks, and an unknown source
                // name fails valueOf.
                return new StartOtt(in.readString(), in.readString(), LaunchSource.valueOf(in.readString()), in.readString());
            }

            @Override // android.os.Parcelable.Creator
            public final Object[] newArray(int size) {
                return new StartOtt[size];
            }
        }
    }

    /**
     * Same shape as StartOtt, with tableNumber in place of the delivery location. Both forms share
     * the same parcel layout, so the Creator that reads a parcel decides which type is rebuilt.
     */
    public static final class StartPat extends StartRequest implements Parcelable {
        public static final Parcelable.Creator CREATOR = new StartPatCreator();

        public final String locationId;
        public final String locationName;
        public final LaunchSource source;
        public final String tableNumber;

        /**
         * All four arguments, tableNumber included, must be non-null.
         */
        public StartPat(String locationId, String locationName, LaunchSource source, String tableNumber) {
            super(null);
            Intrinsics.checkNotNullParameter(locationId, "locationId");
            Intrinsics.checkNotNullParameter(locationName, "locationName");
            Intrinsics.checkNotNullParameter(source, "source");
            Intrinsics.checkNotNullParameter(tableNumber, "tableNumber");
            this.locationId = locationId;
            this.locationName = locationName;
            this.source = source;
            this.tableNumber = tableNumber;
        }

        @Override
        public String getLocationId() {
            return this.locationId;
        }

        @Override
        public String getLocationName() {
            return this.locationName;
        }

        @Override
        public LaunchSource getSource() {
            return this.source;
        }

        public final String getTableNumber() {
            return this.tableNumber;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof StartPat)) {
                return false;
            }
            StartPat startPAT = (StartPat) other;
            // Compares the same four fields as StartOtt, but only against other StartPat
            // instances.
            return Intrinsics.areEqual(getLocationId(), startPAT.getLocationId()) && Intrinsics.areEqual(getLocationName(), startPAT.getLocationName()) && Intrinsics.areEqual(getSource(), startPAT.getSource()) && Intrinsics.areEqual(this.tableNumber, startPAT.tableNumber);
        }

        @Override
        public int hashCode() {
            String locationId2 = getLocationId();
            int i2 = 0;
            // Same multiplier-31 scheme as StartOtt, with the table number as the last term.
            int hashCode = (locationId2 != null ? locationId2.hashCode() : 0) * 31;
            String locationName2 = getLocationName();
            int hashCode2 = (hashCode + (locationName2 != null ? locationName2.hashCode() : 0)) * 31;
            LaunchSource source2 = getSource();
            int hashCode3 = (hashCode2 + (source2 != null ? source2.hashCode() : 0)) * 31;
            String str = this.tableNumber;
            if (str != null) {
                i2 = str.hashCode();
            }
            return hashCode3 + i2;
        }

        @Override
        public String toString() {
            // The output label is StartPAT, which differs in case from the class name.
            return "StartPAT(locationId=" + getLocationId() + ", locationName=" + getLocationName() + ", source=" + getSource() + ", tableNumber=" + this.tableNumber + ")";
        }

        @Override
        public void writeToParcel(Parcel parcel, int i2) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Writes id, name, source name, then table number; StartPatCreator reads in this same
            // order.
            parcel.writeString(this.locationId);
            parcel.writeString(this.locationName);
            parcel.writeString(this.source.name());
            parcel.writeString(this.tableNumber);
        }

        public static final class StartPatCreator implements Creator {
            @Override // android.os.Parcelable.Creator
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                // Left-to-right argument evaluation keeps the reads aligned with the write order
                // in writeToParcel.
                return new StartPat(in.readString(), in.readString(), LaunchSource.valueOf(in.readString()), in.readString());
            }

            @Override // android.os.Parcelable.Creator
            public final Object[] newArray(int size) {
                return new StartPat[size];
            }
        }
    }

    public StartRequest() {
    }

    // Kotlin default-constructor marker overload used by the subclasses.
    public StartRequest(DefaultConstructorMarker marker) {
        this();
    }
}
