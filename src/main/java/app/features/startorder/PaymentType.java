package app.features.startorder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The table flow a start-order screen runs: OTT orders to a table, PAT pays a table's bill. Passed
 * between screens as an intent extra, so it is Parcelable by name.
 */
public enum PaymentType implements Parcelable {
    OTT,
    PAT;

    public static final Creator<PaymentType> CREATOR = new Creator<PaymentType>() {
        @Override
        public PaymentType createFromParcel(Parcel in) {
            return PaymentType.valueOf(in.readString());
        }

        @Override
        public PaymentType[] newArray(int size) {
            return new PaymentType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
