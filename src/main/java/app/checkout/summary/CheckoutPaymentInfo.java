/*
 * Immutable value for one line of the payment summary: a required label, an amount and a flag for
 * lines shown with emphasis. Equality and hashing cover all three fields.
 */
package app.checkout.summary;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CheckoutPaymentInfo {
    public final String title;
    public final double price;
    /**
     * When true, the payment info adapter shows both the label and the amount in bold.
     */
    public final boolean important;

    public CheckoutPaymentInfo(final String title, final double price, final boolean important) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.price = price;
        this.important = important;
    }

    public final boolean isImportant() {
        return this.important;
    }

    public final double getPrice() {
        return this.price;
    }

    public final String getTitle() {
        return this.title;
    }

    // Default-argument constructor: bit 4 of the mask makes "important" false
    public CheckoutPaymentInfo(final String title, final double price, final boolean important, final int defaultsMask, final DefaultConstructorMarker marker) {
        // Only the 4 bit is read: mask 4 or 6 forces false, while mask 3 passes the given flag
        // through.
        this(title, price, (defaultsMask & 4) != 0 ? false : important);
    }

    @Override
    public String toString() {
        return "CheckoutPaymentInfo(title=" + this.title + ", price=" + this.price + ", important=" + this.important + ")";
    }

    @Override
    public int hashCode() {
        String text = this.title;
        int result = ((text != null ? text.hashCode() : 0) * 31 + Double.hashCode(this.price)) * 31;
        int importantFlag = this.important ? 1 : 0;
        // The flag adds 1 when set and 0 otherwise; for example, title hash h and price hash p
        // give (h*31 + p)*31 + 1 for an important line.
        return result + (importantFlag != 0 ? 1 : importantFlag);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CheckoutPaymentInfo) {
                CheckoutPaymentInfo info = (CheckoutPaymentInfo)other;
                if (Intrinsics.areEqual(this.title, info.title) && Double.compare(this.price, info.price) == 0 && this.important == info.important) {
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
