/*
 * Lists the checkout payment methods and makes them parcelable by writing and reading the
 * constant's name.
 */
package app.checkout.summary;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public enum PaymentMethod2 implements Parcelable {
    CARD,
    GPAY,
    FREE,
    PAY_BY_BANK;

    @NotNull
    public static final Parcelable.Creator<PaymentMethod2> CREATOR = (Parcelable.Creator) (new PaymentMethod2.PaymentMethodCreator());

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Only the name is written, so reading depends on that constant still existing; ordinal
        // order does not matter.
        parcel.writeString(this.name());
    }

    public static final class PaymentMethodCreator implements Parcelable.Creator<PaymentMethod2> {
        @NotNull
        @Override
        public final PaymentMethod2 createFromParcel(@NotNull Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // valueOf throws for a name that matches no constant, and for a null string.
            return PaymentMethod2.valueOf(in.readString());
        }

        @NotNull
        @Override
        public final PaymentMethod2[] newArray(int size) {
            return new PaymentMethod2[size];
        }
    }
}
