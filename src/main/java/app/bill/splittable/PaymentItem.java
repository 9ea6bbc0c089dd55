/*
 * Holds one bill line with final fields: price, count, type, optional nested modifier lines, award
 * id and ordering user. It moves between Android components through a Parcel. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, and modifiers are written and
 * read recursively as further PaymentItems. The defaults constructor and copy$default follow
 * Kotlin's bitmask convention for optional arguments, while equals, hashCode and toString all
 * cover all eight fields.
 */
package app.bill.splittable;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvono.peppersdk.model.order.OrderUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Represents a payment item.
 */
public final class PaymentItem implements Parcelable {

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, and
     * createFromParcel also uses it directly for each nested modifier.
     */
    public static final Parcelable.Creator CREATOR = new Creator();
    public final String itemId;
    public final String title;
    public final double price;
    public final int count;
    public final PaymentItemType itemType;
    /**
     * May be null; the parcel format records null separately, so it comes back as null rather than
     * as an empty list.
     */
    public final List<PaymentItem> modifiers;
    public final String awardId;
    public final OrderUser user;

    public PaymentItem(String id, String title, double price, int count, PaymentItemType itemType, List<PaymentItem> modifiers, String awardId, OrderUser user) {
        this.itemId = id;
        this.title = title;
        this.price = price;
        this.count = count;
        this.itemType = itemType;
        this.modifiers = modifiers;
        this.awardId = awardId;
        this.user = user;
    }

    /** This overload assigns default values to parameters */
    public PaymentItem(String id, String title, double price, int count, PaymentItemType itemType, List modifiers, String awardId, OrderUser user, int defaults, DefaultConstructorMarker marker) {
        // Bits 8, 32, 64 and 128 replace count with 1 and replace modifiers, awardId and user with
        // null. Other bits are ignored, so id, title, price and itemType are always taken as
        // passed. For example, defaults 40 (32 + 8) gives count 1 and null modifiers, while
        // awardId and user keep the values passed in.
        this(id, title, price, (defaults & 8) != 0 ? 1 : count, itemType, (defaults & 32) != 0 ? null : modifiers, (defaults & 64) == 0 ? awardId : null, (defaults & 128) != 0 ? null : user);
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final double getPrice() {
        return this.price;
    }

    public final int getCount() {
        return this.count;
    }

    public final PaymentItemType getItemType() {
        return this.itemType;
    }

    public final List<PaymentItem> getModifiers() {
        return this.modifiers;
    }

    public final OrderUser getUser() {
        return this.user;
    }

    public final PaymentItem copy(String id, String title, double price, int count, PaymentItemType itemType, List<PaymentItem> modifiers, String awardId, OrderUser user) {
        return new PaymentItem(id, title, price, count, itemType, modifiers, awardId, user);
    }

    /**
     * Each bit set in mask keeps this item's value for that argument, in declaration order from
     * bit 1: id, title, price, count, itemType, modifiers, awardId, user.
     */
    public static PaymentItem copy$default(PaymentItem item, String id, String title, double price, int count, PaymentItemType itemType, List<PaymentItem> modifiers, String awardId, OrderUser user, int mask, Object marker) {
        // For example, mask 247 (every bit but 8) takes all fields from item except count, so the
        // result differs from item only in the passed count.
        return item.copy((mask & 1) != 0 ? item.itemId : id, (mask & 2) != 0 ? item.title : title,
                (mask & 4) != 0 ? item.price : price, (mask & 8) != 0 ? item.count : count,
                (mask & 16) != 0 ? item.itemType : itemType, (mask & 32) != 0 ? item.modifiers : modifiers,
                (mask & 64) != 0 ? item.awardId : awardId, (mask & 128) != 0 ? item.user : user);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PaymentItem)) {
            return false;
        }
        PaymentItem other = (PaymentItem) o;
        // Double.compare treats two NaN prices as equal and treats 0.0 and -0.0 as different. This
        // matches Double.hashCode, so equal items always hash alike. Modifiers are compared
        // element by element through each nested item's equals.
        return Objects.equals(this.itemId, other.itemId) && Objects.equals(this.title, other.title)
                && Double.compare(this.price, other.price) == 0 && this.count == other.count
                && Objects.equals(this.itemType, other.itemType) && Objects.equals(this.modifiers, other.modifiers)
                && Objects.equals(this.awardId, other.awardId) && Objects.equals(this.user, other.user);
    }

    @Override
    public int hashCode() {
        // Combines all eight fields with the multiply-by-31 scheme; any null field adds 0 through
        // Objects.hashCode.
        int result = Objects.hashCode(this.itemId);
        result = result * 31 + Objects.hashCode(this.title);
        result = result * 31 + Double.hashCode(this.price);
        result = result * 31 + this.count;
        result = result * 31 + Objects.hashCode(this.itemType);
        result = result * 31 + Objects.hashCode(this.modifiers);
        result = result * 31 + Objects.hashCode(this.awardId);
        result = result * 31 + Objects.hashCode(this.user);
        return result;
    }

    @Override
    public String toString() {
        return "PaymentItem(id=" + this.itemId + ", title=" + this.title + ", price=" + this.price + ", count=" + this.count
                + ", itemType=" + this.itemType + ", modifiers=" + this.modifiers + ", awardId=" + this.awardId
                + ", user=" + this.user + ")";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.itemId);
        parcel.writeString(this.title);
        parcel.writeDouble(this.price);
        parcel.writeInt(this.count);
        // Written as the constant's name, and the reader must find the same name, because valueOf
        // throws IllegalArgumentException for any name it does not know.
        parcel.writeString(this.itemType.name());
        List<PaymentItem> list = this.modifiers;
        // A 1 flag followed by the size and then each modifier's own fields, or a single 0 for
        // null, lets the reader tell a null list from an empty one.
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            Iterator<PaymentItem> it = list.iterator();
            while (it.hasNext()) {
                it.next().writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.awardId);
        // OrderUser goes through Java serialization, so it must stay Serializable, and
        // deserializing it yields a new instance rather than the original object.
        parcel.writeSerializable(this.user);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel in) {
            String itemId = in.readString();
            String title = in.readString();
            double price = in.readDouble();
            int count = in.readInt();
            PaymentItemType itemType = PaymentItemType.valueOf(in.readString());
            ArrayList arrayList = null;
            // Mirrors the writer: a nonzero flag means a size and that many nested items follow,
            // each read with the same Creator, while a zero flag leaves modifiers null.
            if (in.readInt() != 0) {
                int length = in.readInt();
                arrayList = new ArrayList(length);
                while (length != 0) {
                    arrayList.add((PaymentItem) PaymentItem.CREATOR.createFromParcel(in));
                    length--;
                }
            }
            String awardId = in.readString();
            OrderUser user = (OrderUser) in.readSerializable();

            return new PaymentItem(itemId, title, price, count, itemType, arrayList, awardId, user);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new PaymentItem[size];
        }
    }
}
