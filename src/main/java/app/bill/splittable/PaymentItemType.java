/*
 * Classifies a bill line with a numeric code and two flags, and travels through a Parcel by
 * constant name, so writeToParcel and the Creator round-trip a value through name() and valueOf.
 */
package app.bill.splittable;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Types of payment items */
public enum PaymentItemType implements Parcelable {
    /**
     * Codes do not follow declaration order, so code and ordinal() differ for PAYMENT_RECORD,
     * ADJUSTMENT and TIP. Only ITEM has hasAmount true, while isRecorded is true for all four.
     */
    ITEM(0, true, true),
    PAYMENT_RECORD(3, false, true),
    ADJUSTMENT(1, false, true),
    TIP(2, false, true);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final int code;
    public final boolean hasAmount;
    public final boolean isRecorded;

    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator CREATOR = new PaymentItemTypeCreator();

    public static final class PaymentItemTypeCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException if the name read is not one of the four
            // constants.
            return PaymentItemType.valueOf(in.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new PaymentItemType[size];
        }
    }

    PaymentItemType(int code, boolean hasAmount, boolean isRecorded) {
        this.code = code;
        this.hasAmount = hasAmount;
        this.isRecorded = isRecorded;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
