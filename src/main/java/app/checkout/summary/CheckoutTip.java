/*
 * Immutable, parcelable record of a chosen tip: a raw value, the scheme it was expressed in, a
 * display string and a monetary amount. Parceling writes the four fields in a fixed order, and the
 * creator reads them back in that same order, with the scheme carried by its constant name.
 * Equality and hashing cover all four fields.
 */
package app.checkout.summary;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvono.peppersdk.model.users.Tip;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CheckoutTip implements Parcelable {
    /**
     * Creator the platform uses to rebuild instances from a Parcel; writeToParcel and
     * createFromParcel must keep the same field order.
     */
    public static final Parcelable.Creator CREATOR = (Parcelable.Creator)(new CheckoutTip.CheckoutTipCreator());
    public final double value;
    @NotNull
    public final Tip.TipScheme scheme;
    @NotNull
    public final String stringValue;
    public final double monetaryValue;

    public final double getValue() {
        return this.value;
    }

    @NotNull
    public final Tip.TipScheme getScheme() {
        return this.scheme;
    }

    @NotNull
    public final String getStringValue() {
        return this.stringValue;
    }

    public final double getMonetaryValue() {
        return this.monetaryValue;
    }

    public CheckoutTip(double value, @NotNull Tip.TipScheme scheme, @NotNull String stringValue, double monetaryValue) {
        Intrinsics.checkNotNullParameter(scheme, "scheme");
        Intrinsics.checkNotNullParameter(stringValue, "stringValue");
        this.value = value;
        this.scheme = scheme;
        this.stringValue = stringValue;
        this.monetaryValue = monetaryValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof CheckoutTip) {
                CheckoutTip tip = (CheckoutTip)other;
                // Both double fields compare with Double.compare, so NaN equals NaN and 0.0
                // differs from -0.0.
                if (Double.compare(this.value, tip.value) == 0 && Intrinsics.areEqual(this.scheme, tip.scheme) && Intrinsics.areEqual(this.stringValue, tip.stringValue) && Double.compare(this.monetaryValue, tip.monetaryValue) == 0) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(this.value) * 31;
        Tip.TipScheme tipScheme = this.scheme;
        result = (result + (tipScheme != null ? tipScheme.hashCode() : 0)) * 31;
        String text = this.stringValue;
        // Hashes the fields in equals order with multiplier 31: ((h(value)*31 + h(scheme))*31 +
        // h(stringValue))*31 + h(monetaryValue).
        return (result + (text != null ? text.hashCode() : 0)) * 31 + Double.hashCode(this.monetaryValue);
    }

    @NotNull
    @Override
    public String toString() {
        return "CheckoutTip(value=" + this.value + ", scheme=" + this.scheme + ", stringValue=" + this.stringValue + ", monetaryValue=" + this.monetaryValue + ")";
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeDouble(this.value);
        // The scheme is written by its constant name, so renaming a scheme constant makes parcels
        // written under the old name fail to read.
        parcel.writeString(this.scheme.name());
        parcel.writeString(this.stringValue);
        parcel.writeDouble(this.monetaryValue);
    }

    public static final class CheckoutTipCreator implements Parcelable.Creator {
        @NotNull
        @Override
        public final CheckoutTip createFromParcel(@NotNull Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Arguments evaluate left to right, matching the write order; an unknown scheme name
            // makes valueOf throw, and a null string fails the constructor's not-null check.
            return new CheckoutTip(in.readDouble(), Tip.TipScheme.valueOf(in.readString()), in.readString(), in.readDouble());
        }

        @NotNull
        @Override
        public final CheckoutTip[] newArray(int size) {
            return new CheckoutTip[size];
        }
    }
}
