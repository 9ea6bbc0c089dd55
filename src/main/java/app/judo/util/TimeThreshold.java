/*
 * Date validator for the Material date picker that accepts only instants strictly earlier than a
 * fixed millisecond threshold. Instances come from the companion, either from a given value or
 * from the current clock. The threshold survives parceling as a single long, which CREATOR reads
 * back.
 */
package app.judo.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.Calendar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Validation for <pre><time> < <milliseconds></pre>.
 *
 */
public final class TimeThreshold implements CalendarConstraints.DateValidator {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Rebuilds an instance from the one long that writeToParcel writes, so the read must stay in
     * step with that write.
     */
    public static final android.os.Parcelable.Creator<TimeThreshold> CREATOR = new Parcelable.Creator<TimeThreshold>() {
        @Override
        public TimeThreshold createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "source");
            return new TimeThreshold(source.readLong(), null);
        }

        @Override
        public TimeThreshold[] newArray(int size) {
            return new TimeThreshold[size];
        }
    };
    public final long millis;

    /**
     * Returns a new [TimeThreshold] for the given [milliseconds] of time.
     */
    public TimeThreshold(long millis) {
        this.millis = millis;
    }

    /**
     * Returns true when [input] is less than [millis]
     */
    @Override
    public boolean isValid(long input) {
        // The comparison is strict, so an input equal to millis is rejected: with millis 1000, 999
        // is valid and 1000 is not.
        return input < millis;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimeThreshold)) {
            return false;
        }
        // Equality rests only on millis, matching hashCode.
        return millis != ((TimeThreshold) other).millis ? false : result;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.millis);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeLong(this.millis);
    }

    public TimeThreshold(long millis, DefaultConstructorMarker marker) {
        this(millis);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final class Companion {
        public Companion() {
        }

        public final TimeThreshold create(long millis) {
            return new TimeThreshold(millis, null);
        }

        /** Threshold at the current time. */
        public final TimeThreshold now() {
            // Reads the current time from the default calendar, so any instant from this moment on
            // fails validation.
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
            return create(calendar.getTimeInMillis());
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
