/*
 * Immutable, Parcelable value describing one action: an id, an image resource int, a title, a
 * description and a clickable flag. It writes itself to a Parcel field by field, and its Creator
 * reads the fields back in the same order to rebuild an equal object. equals and hashCode compare
 * all five fields, so two summaries with the same values count as equal.
 */
package app.pepper.events.menu;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ActionSummary implements Parcelable {

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; it holds an
     * ActionSummaryCreator.
     */
    public static final Parcelable.Creator CREATOR = new ActionSummaryCreator();

    public final String actionId;
    public final int imageResource;
    public final String title;
    public final String description;
    public final boolean clickable;

    public final String getActionId() {
        return this.actionId;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getImageResource() {
        return this.imageResource;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isClickable() {
        return this.clickable;
    }

    public ActionSummary(String actionId, int imageResource, String title, String description, boolean isClickable) {
        Intrinsics.checkNotNullParameter(actionId, "actionId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        this.actionId = actionId;
        this.imageResource = imageResource;
        this.title = title;
        this.description = description;
        this.clickable = isClickable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (string, int, string, string, int) is the contract with createFromParcel;
     * reordering one side alone corrupts every read. The boolean is written as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.actionId);
        parcel.writeInt(this.imageResource);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeInt(this.clickable ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ActionSummary(actionId=" + this.actionId + ", imageResource=" + this.imageResource + ", title=" + this.title + ", description=" + this.description + ", isClickable=" + this.clickable + ")";
    }

    /**
     * Folds each field in with a factor of 31, and a null string counts as 0. For example, if the
     * string hashes were 1, 3 and 4, with imageResource 2 and clickable true: (1*31+2)*31=1023,
     * then (1023+3)*31=31806, then (31806+4)*31=986110, and adding 1 gives 986111. Int overflow
     * simply wraps.
     */
    @Override
    public int hashCode() {
        String actionIdValue = this.actionId;
        int result = ((actionIdValue != null ? actionIdValue.hashCode() : 0) * 31 + this.imageResource) * 31;
        String value = this.title;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.description;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        boolean clickableValue = this.clickable;
        if (clickableValue) {
            clickableValue = true;
        }

        return result + (clickableValue ? 1 : 0);
    }

    /**
     * Returns true at once for the same reference. Strings are compared with null-tolerant
     * equality, and the int and boolean fields directly.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ActionSummary) {
                ActionSummary summary = (ActionSummary) other;
                if (Intrinsics.areEqual(this.actionId, summary.actionId) && this.imageResource == summary.imageResource && Intrinsics.areEqual(this.title, summary.title) && Intrinsics.areEqual(this.description, summary.description) && this.clickable == summary.clickable) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    public static final class ActionSummaryCreator implements Creator {
        @Override
        public final ActionSummary createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads in the order writeToParcel wrote. A null string read back from the parcel
            // makes the constructor's null checks throw. A nonzero int becomes true.
            return new ActionSummary(in.readString(), in.readInt(), in.readString(), in.readString(), in.readInt() != 0);
        }

        @Override
        public final ActionSummary[] newArray(int size) {
            return new ActionSummary[size];
        }
    }
}
