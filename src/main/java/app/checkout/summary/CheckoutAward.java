/*
 * Holds one checkout award line as an immutable value, built from an order adjustment by
 * Companion.fromAdjustment, which computes totalValue up front. It implements Parcelable so it can
 * travel in a Bundle or Intent; writeToParcel and CheckoutAwardCreator must use the same field
 * order. equals and hashCode cover all seven fields, and AwardsAdapter uses hashCode for its row
 * ids.
 */
package app.checkout.summary;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvono.peppersdk.model.order.OrderV4Adjustment;

import kotlin.jvm.internal.Intrinsics;

public final class CheckoutAward implements Parcelable {

    public final String id;
    public final String awardId;
    public final String description;
    public final int quantity;
    public final double value;
    public final double taxToAdd;
    public final double totalValue;

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getAwardId() {
        return awardId;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getValue() {
        return value;
    }

    public double getTaxToAdd() {
        return taxToAdd;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public CheckoutAward(@NonNull String id, @NonNull String awardId, @NonNull String description, int quantity, double value, double taxToAdd, double totalValue) {
        this.id = id;
        this.awardId = awardId;
        this.description = description;
        this.quantity = quantity;
        this.value = value;
        this.taxToAdd = taxToAdd;
        this.totalValue = totalValue;
    }

    public static final class CheckoutAwardCompanion {
        public CheckoutAwardCompanion() {
        }

        @NonNull
        public final CheckoutAward fromAdjustment(@NonNull OrderV4Adjustment adjustment) {
            String id = adjustment.getId();
            String awardId = adjustment.getAwardId();
            String description = adjustment.getDescription();
            int quantity = adjustment.getQuantity();
            double value = adjustment.getValue();
            double taxToAdd = adjustment.getTaxToAdd();
            // The total is the per-unit value plus tax, times quantity. For example, value 2.0,
            // taxToAdd 0.5 and quantity 3 give (2.0 + 0.5) * 3 = 7.5, and a quantity of 0 gives
            // 0.0.
            double totalValue = (adjustment.getValue() + adjustment.getTaxToAdd()) * adjustment.getQuantity();

            return new CheckoutAward(id, awardId, description, quantity, value, taxToAdd, totalValue);
        }
    }

    public static final CheckoutAwardCompanion Companion = new CheckoutAwardCompanion();

    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in declaration order. Parcel reads are positional, so reordering or
     * adding a field here means making the identical change in createFromParcel.
     */
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.awardId);
        parcel.writeString(this.description);
        parcel.writeInt(this.quantity);
        parcel.writeDouble(this.value);
        parcel.writeDouble(this.taxToAdd);
        parcel.writeDouble(this.totalValue);
    }

    /**
     * Uses the raw Creator type, so createFromParcel and newArray return Object and callers must
     * cast.
     */
    public static final Parcelable.Creator CREATOR = new CheckoutAwardCreator();

    public boolean equals(@Nullable Object object) {
        if (this != object) {
            if (object instanceof CheckoutAward) {
                CheckoutAward other = (CheckoutAward) object;
                // Unlike ==, Double.compare treats two NaN values as equal and treats 0.0 and -0.0
                // as different, which matches Double.hashCode so equal objects hash alike.
                if (!Intrinsics.areEqual(this.id, other.id) || !Intrinsics.areEqual(this.awardId, other.awardId) || !Intrinsics.areEqual(this.description, other.description) || this.quantity != other.quantity || Double.compare(this.value, other.value) != 0 || Double.compare(this.taxToAdd, other.taxToAdd) != 0 || Double.compare(this.totalValue, other.totalValue) != 0) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        String id = this.id;
        // Folds the fields in declaration order with a multiplier of 31; a null string adds 0.
        int result = (id != null ? id.hashCode() : 0) * 31;
        String awardId = this.awardId;
        result = (result + (awardId != null ? awardId.hashCode() : 0)) * 31;
        String description = this.description;
        return ((((result + (description != null ? description.hashCode() : 0)) * 31 + this.quantity) * 31 + Double.hashCode(this.value)) * 31 + Double.hashCode(this.taxToAdd)) * 31 + Double.hashCode(this.totalValue);
    }

    @NonNull
    public String toString() {
        return "CheckoutAward(id=" + this.id + ", awardId=" + this.awardId + ", description=" + this.description + ", quantity=" + this.quantity + ", value=" + this.value + ", taxToAdd=" + this.taxToAdd + ", totalValue=" + this.totalValue + ")";
    }

    public static final class CheckoutAwardCreator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel in) {
            // Arguments are read in exactly the order writeToParcel wrote them.
            return new CheckoutAward(in.readString(), in.readString(), in.readString(), in.readInt(), in.readDouble(), in.readDouble(), in.readDouble());
        }

        public final Object[] newArray(int size) {
            return new CheckoutAward[size];
        }
    }
}
