/*
 * Pairs a basket subtotal with its total item count as an immutable value with value-based
 * equality, hashing and text form.
 */
package app.filter.model;

/**
 * Cart information
 */
public final class BasketInfo {
    public final double subtotalPrice;

    public final int totalItemCount;

    public BasketInfo(double subtotalPrice, int totalItemCount) {
        this.subtotalPrice = subtotalPrice;
        this.totalItemCount = totalItemCount;
    }

    public final double getSubtotalPrice() {
        return this.subtotalPrice;
    }

    public final int getTotalItemCount() {
        return this.totalItemCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BasketInfo) {
                BasketInfo basketInfo = (BasketInfo)other;
                // Double.compare treats NaN as equal to itself, so two NaN subtotals with the same
                // count compare equal.
                if (Double.compare(this.subtotalPrice, basketInfo.subtotalPrice) == 0 && this.totalItemCount == basketInfo.totalItemCount)
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the subtotal's hash with the item count using the usual 31 multiplier, in line
        // with equals.
        return Double.hashCode(this.subtotalPrice) * 31 + this.totalItemCount;
    }

    @Override
    public String toString() {
        return "BasketInfo(subtotalPrice=" + this.subtotalPrice + ", totalItemCount=" + this.totalItemCount + ")";
    }
}
