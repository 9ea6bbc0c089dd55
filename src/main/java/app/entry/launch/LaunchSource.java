/*
 * Parcelable enum with the single value NFC, written to a Parcel by name and read back through
 * valueOf.
 */
package app.entry.launch;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public enum LaunchSource implements Parcelable {
    NFC;

    public static final Parcelable.Creator CREATOR = new LaunchSourceCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i2) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The constant's name is the parcel form. LaunchSourceCreator reads it back with valueOf,
        // so writer and reader must agree on the constant names.
        parcel.writeString(name());
    }


    public static final class LaunchSourceCreator implements Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // valueOf throws on a null or unknown name rather than returning a default.
            return LaunchSource.valueOf(in.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new LaunchSource[size];
        }
    }
}
