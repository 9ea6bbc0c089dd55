/*
 * A Parcelable time window made of a start Calendar, an end Calendar and an int id, with equality
 * and hashing over all three. Two shared slots, FIRST with id 1 and SECOND with id 2, are built
 * once when the class loads. Each of their four bounds is a separate Calendar.getInstance() taken
 * at that moment. writeToParcel and TimeSlotCreator have to handle the fields in one fixed order:
 * start, end, then id. The nested companion object only forwards to the static getters of the two
 * shared slots.
 */
package app.filter.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TimeSlot implements Parcelable {
    /**
     * Holder for static-style access; its getters return the same FIRST and SECOND instances as
     * the class's own static getters.
     */
    public static final TimeSlotCompanion Companion = new TimeSlotCompanion(null);
    public static final TimeSlot FIRST;
    public static final TimeSlot SECOND;
    /**
     * Android looks up this field by name to rebuild TimeSlot instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new TimeSlotCreator();
    public final Calendar end;
    public final int id;
    public final Calendar start;

    public static final class TimeSlotCompanion {
        public TimeSlotCompanion() {
        }

        public final TimeSlot getFIRST() {
            return TimeSlot.getFIRST();
        }

        public final TimeSlot getSECOND() {
            return TimeSlot.getSECOND();
        }

        /**
         * Marker-taking overload that simply delegates to the no-argument constructor.
         */
        public TimeSlotCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // Every bound is its own Calendar.getInstance() call, so start and end of a shared slot
        // hold the load-time instant and may differ by the few milliseconds between calls.
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "Calendar.getInstance()");
        Calendar instance2 = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance2, "Calendar.getInstance()");
        FIRST = new TimeSlot(instance, instance2, 1);
        Calendar instance3 = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance3, "Calendar.getInstance()");
        Calendar instance4 = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance4, "Calendar.getInstance()");
        SECOND = new TimeSlot(instance3, instance4, 2);
    }

    public static final class TimeSlotCreator implements Parcelable.Creator<TimeSlot> {
        @Override
        public final TimeSlot createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Java evaluates arguments left to right, so the reads take start, end and id in the
            // same order that writeToParcel writes them.
            return new TimeSlot((Calendar) in.readSerializable(), (Calendar) in.readSerializable(), in.readInt());
        }

        @Override
        public final TimeSlot[] newArray(int size) {
            return new TimeSlot[size];
        }
    }

    public final Calendar getEnd() {
        return this.end;
    }

    public final Calendar getStart() {
        return this.start;
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are written, so no flags are reported.
        return 0;
    }

    public TimeSlot(Calendar start, Calendar end, int id) {
        Intrinsics.checkParameterIsNotNull(start, "start");
        Intrinsics.checkParameterIsNotNull(end, "end");
        this.start = start;
        this.end = end;
        this.id = id;
    }

    // the id falls back to 0 when bit 4 of the mask is set
    public TimeSlot(Calendar start, Calendar end, int id, int mask, DefaultConstructorMarker marker) {
        // For example, mask 4 with id 7 yields id 0, while mask 0 with id 7 keeps 7.
        this(start, end, (mask & 4) != 0 ? 0 : id);
    }

    public static final TimeSlot getFIRST() {
        return FIRST;
    }

    public static final TimeSlot getSECOND() {
        return SECOND;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TimeSlot) {
                TimeSlot timeSlot = (TimeSlot) obj;
                // Calendar.equals compares both the instant and the calendar settings, so two
                // slots at the same moment in different time zones are not equal.
                if (Intrinsics.areEqual(this.start, timeSlot.start)) {
                    if (Intrinsics.areEqual(this.end, timeSlot.end)) {
                        if (this.id == timeSlot.id) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Calendar calendar = this.start;
        int endHash = 0;
        int hashCode = (calendar != null ? calendar.hashCode() : 0) * 31;
        Calendar calendar2 = this.end;
        if (calendar2 != null) {
            endHash = calendar2.hashCode();
        }
        // Combines as ((hash(start) * 31) + hash(end)) * 31 + id, matching the three fields that
        // equals compares.
        return ((hashCode + endHash) * 31) + this.id;
    }

    @Override
    public String toString() {
        return "TimeSlot(start=" + this.start + ", end=" + this.end + ", id=" + this.id + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The order here must stay in step with createFromParcel: start, end, then id.
        parcel.writeSerializable(this.start);
        parcel.writeSerializable(this.end);
        parcel.writeInt(this.id);
    }
}
