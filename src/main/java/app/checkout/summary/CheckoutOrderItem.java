/*
 * Immutable value holding one checkout row: a required title, an optional subtitle, a price, a
 * quantity and an arbitrary source object. Equality and hashing cover all five fields.
 */
package app.checkout.summary;

import kotlin.jvm.internal.Intrinsics;

public final class CheckoutOrderItem {
    public final String title;
    public final String subtitle;

    public final double price;
    public final int quantity;
    /**
     * Source model the row was built from, an order line or a payment item in the mappers; it
     * takes part in equals and hashCode, so its own equality decides row equality.
     */
    public final Object extra;

    public CheckoutOrderItem(final String title, final String subtitle, final double price, final int quantity, final Object extra) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.quantity = quantity;
        this.extra = extra;
    }

    public final Object getExtra() {
        return this.extra;
    }

    public final double getPrice() {
        return this.price;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        return "CheckoutOrderItem(title=" + this.title + ", subtitle=" + this.subtitle + ", price=" + this.price + ", quantity=" + this.quantity + ", extra=" + this.extra + ")";
    }

    @Override
    public int hashCode() {
        String text = this.title;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.subtitle;
        // Folds the fields left to right with multiplier 31, giving ((((h(title)*31 +
        // h(subtitle))*31 + h(price))*31 + quantity)*31 + h(extra), with a null field counting as
        // 0.
        return (((result + (text != null ? text.hashCode() : 0)) * 31 + Double.hashCode(this.price)) * 31 + Integer.hashCode(this.quantity)) * 31 + (this.extra != null ? this.extra.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CheckoutOrderItem) {
                CheckoutOrderItem item = (CheckoutOrderItem)other;
                // Prices compare with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ,
                // which matches Double.hashCode.
                if (Intrinsics.areEqual(this.title, item.title) && Intrinsics.areEqual(this.subtitle, item.subtitle) && Double.compare(this.price, item.price) == 0 && this.quantity == item.quantity && Intrinsics.areEqual(this.extra, item.extra)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }
}
