/*
 * Carries the result code and optional data Intent of a finished activity and lets the pair travel
 * through a Parcel. writeToParcel and the Parcel constructor must stay in step, and CREATOR
 * rebuilds instances through that constructor.
 */
package activity.result;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Container for an activity result
 */
@SuppressLint("BanParcelableUsage")
public final class ActivityResult implements Parcelable {
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Names the two standard codes and falls back to the number itself, so 5 becomes "5"; toString
     * uses this for readable output.
     */
    public static String resultCodeToString(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                return "RESULT_OK";
            case Activity.RESULT_CANCELED:
                return "RESULT_CANCELED";
            default:
                return String.valueOf(resultCode);
        }
    }

    /**
     * The data {@link Intent} of this result.
     *
     * @return The {@link Intent} containing any optional result information
     *         or {@code null} if there is none.
     */
    public Intent getData() {
        return data;
    }

    /**
     * The integer result code of this result.
     */
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "ActivityResult{"
                + "resultCode=" + resultCodeToString(resultCode)
                + ", data=" + data
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(resultCode);
        // A 0 or 1 flag comes before the Intent so that a null data value can be restored; the
        // Parcel constructor checks this flag before reading an Intent.
        parcel.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(parcel, i);
        }
    }

    public ActivityResult(Parcel parcel) {
        // Fields are read in the order writeToParcel wrote them: the code, then the presence flag,
        // then the Intent only when the flag is nonzero.
        resultCode = parcel.readInt();
        data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
    }

    public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
        @Override
        public ActivityResult createFromParcel(Parcel parcel) {
            return new ActivityResult(parcel);
        }

        @Override
        public ActivityResult[] newArray(int i) {
            return new ActivityResult[i];
        }
    };
}
