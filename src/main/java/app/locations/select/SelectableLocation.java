/*
 * Pairs a LocationSummary with a selected flag as one immutable row for the location list. Both
 * fields are final. equals and hashCode use both fields, so the same location with a different
 * flag is a different value, and toString prints both fields.
 */
package app.locations.select;

import com.dorvono.peppersdk.model.locations.LocationSummary;

import kotlin.jvm.internal.Intrinsics;

public final class SelectableLocation {
    public final LocationSummary location;
    public final boolean selected;

    public SelectableLocation(LocationSummary locationSummary, boolean selected) {
        // A null location is rejected here with an exception naming the parameter "location", so
        // every instance holds a non-null location.
        Intrinsics.checkNotNullParameter(locationSummary, "location");
        this.location = locationSummary;
        this.selected = selected;
    }

    public final LocationSummary getLocation() {
        return this.location;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SelectableLocation) {
                SelectableLocation selectableLocation = (SelectableLocation) obj;
                if (Intrinsics.areEqual(this.location, selectableLocation.location) && this.selected == selectableLocation.selected) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LocationSummary locationSummary = this.location;
        // The hash is 31 times the location's hash, plus 1 when selected and 0 otherwise. For
        // example, a location hashing to 7 gives 218 when selected and 217 when not, which stays
        // consistent with equals.
        int hashCode = (locationSummary != null ? locationSummary.hashCode() : 0) * 31;
        boolean selected = this.selected;
        if (selected) {
            selected = true;
        }
        return hashCode + (selected ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SelectableLocation(location=");
        sb.append(this.location);
        sb.append(", selected=");
        sb.append(this.selected);
        sb.append(")");
        return sb.toString();
    }
}
