/*
 * Describes a past order as a date plus a list of products with quantities, and moves it across
 * Android Parcels. writeToParcel writes the date as a Serializable, then the item count, then each
 * item in turn. RecentOrderCreator reads them back in that same order, using
 * RecentOrderItem.CREATOR for each item. An item writes its Product as a Parcelable, followed by
 * its quantity.
 */
package app.filter.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.pepper.events.menu.Product;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecentOrder implements Parcelable {
    /**
     * Android looks this static field up by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new RecentOrderCreator();

    public final Date date;

    /**
     * Kept as passed with no copy; the parcel form records its size and then each element in list
     * order.
     */
    public final List<RecentOrderItem> products;

    public final Date getDate() {
        return this.date;
    }

    public final List<RecentOrderItem> getProducts() {
        return this.products;
    }

    public RecentOrder(Date date, List<RecentOrderItem> products) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        Intrinsics.checkParameterIsNotNull(products, "products");
        this.date = date;
        this.products = products;
    }

    @Override
    public String toString() {
        return "RecentOrder(date=" + this.date + ", products=" + this.products + ")";
    }

    @Override
    public int hashCode() {
        Date date = this.date;
        int result = (date != null ? date.hashCode() : 0) * 31;
        List<RecentOrderItem> items = this.products;
        return result + (items != null ? items.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RecentOrder) {
                RecentOrder recentOrder = (RecentOrder)other;
                if (Intrinsics.areEqual(this.date, recentOrder.date) && Intrinsics.areEqual(this.products, recentOrder.products)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special contents flag, such as a file descriptor, applies.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeSerializable(this.date);
        Collection<RecentOrderItem> items = this.products;
        // The count must be written before the items so the reader knows how many to read back.
        parcel.writeInt(items.size());

        for (RecentOrderItem item : items) {
            // Each item receives flags 0 rather than the flags passed in here.
            item.writeToParcel(parcel, 0);
        }

    }

    public static final class RecentOrderItem implements Parcelable {
        public static final Parcelable.Creator CREATOR = new RecentOrderItemCreator();

        public final Product product;
        /**
         * Number of units of the product; any int is accepted.
         */
        public final int quantity;

        public final Product getProduct() {
            return this.product;
        }

        public final int getQuantity() {
            return this.quantity;
        }

        public RecentOrderItem(Product product, int quantity) {
            Intrinsics.checkParameterIsNotNull(product, "product");
            this.product = product;
            this.quantity = quantity;
        }

        @Override
        public String toString() {
            return "RecentOrderItem(product=" + this.product + ", quantity=" + this.quantity + ")";
        }

        @Override
        public int hashCode() {
            Product product = this.product;
            return (product != null ? product.hashCode() : 0) * 31 + this.quantity;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof RecentOrderItem) {
                    RecentOrderItem recentOrderItem = (RecentOrderItem)other;
                    if (Intrinsics.areEqual(this.product, recentOrderItem.product) && this.quantity == recentOrderItem.quantity) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // The Product goes first and the quantity second; createFromParcel reads them in that
            // order.
            parcel.writeParcelable(this.product, flags);
            parcel.writeInt(this.quantity);
        }

        public static final class RecentOrderItemCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "in");
                // Uses this class's loader to find the Product class while unparceling; the
                // constructor's null check throws if the product read back is null.
                return new RecentOrder.RecentOrderItem((Product)in.readParcelable(RecentOrder.RecentOrderItem.class.getClassLoader()), in.readInt());
            }

            @Override
            public final Object[] newArray(int size) {
                return new RecentOrder.RecentOrderItem[size];
            }
        }
    }

    public static final class RecentOrderCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Read order must mirror writeToParcel: date, then count, then items.
            Date date = (Date)in.readSerializable();
            int count = in.readInt();
            // Sized to the stored count; a negative count makes this constructor throw
            // IllegalArgumentException.
            ArrayList<RecentOrderItem> items = new ArrayList<>(count);

            // Counts down to zero, reading one item per step through the item creator.
            for (; count != 0; count--) {
                items.add((RecentOrderItem) RecentOrder.RecentOrderItem.CREATOR.createFromParcel(in));
            }

            return new RecentOrder(date, items);
        }

        @Override
        public final Object[] newArray(int size) {
            // Required by Parcelable.Creator to build typed arrays of the given size.
            return new RecentOrder[size];
        }
    }
}
