/*
 * Holds one award applied to a basket as an immutable, serializable value. The nested Factory
 * builds it from an order adjustment, and toOrderV4Adjustment turns it back into an award
 * adjustment. The Factory copies the adjustment's id, award id, description, quantity, unit value
 * and tax, and precomputes totalValue. toOrderV4Adjustment sends back only the award id and
 * quantity, so the row id, description and money fields do not survive a round trip. Equality,
 * hashing and toString cover all seven fields.
 */
package app.filter.model;

import com.dorvono.peppersdk.model.order.OrderV4Adjustment;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BasketAward implements Serializable {

    /**
     * Shared stateless factory instance; the null argument only selects the marker constructor,
     * which delegates to the no-argument one.
     */
    public static final Factory factory = new Factory(null);

    /**
     * Id of the adjustment row this award came from, separate from awardId; Factory.create fills
     * it from the adjustment's getId().
     */
    public final String awardRowId;

    public final String awardId;

    public final String description;

    public final int quantity;

    /**
     * Per-unit amount before tax; Factory.create derives totalValue from it, taxToAdd and
     * quantity.
     */
    public final double value;

    public final double taxToAdd;

    /**
     * Not recomputed here: the constructor stores whatever is passed, and only Factory.create
     * derives it.
     */
    public final double totalValue;

    /**
     * The three strings are null-checked and throw at construction, while the numbers are stored
     * as given with no range check.
     */
    public BasketAward(String awardRowId, String awardId, String description, int quantity, double value, double taxToAdd, double totalValue) {
        Intrinsics.checkParameterIsNotNull(awardRowId, "id");
        Intrinsics.checkParameterIsNotNull(awardId, "awardId");
        Intrinsics.checkParameterIsNotNull(description, "description");
        this.awardRowId = awardRowId;
        this.awardId = awardId;
        this.description = description;
        this.quantity = quantity;
        this.value = value;
        this.taxToAdd = taxToAdd;
        this.totalValue = totalValue;
    }

    public final String getAwardId() {
        return this.awardId;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getAwardRowId() {
        return this.awardRowId;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public final double getTaxToAdd() {
        return this.taxToAdd;
    }

    public final double getTotalValue() {
        return this.totalValue;
    }

    public final double getValue() {
        return this.value;
    }

    /**
     * Builds a new award adjustment from awardId and quantity alone; the check throws if
     * createAward returns null.
     */
    public final OrderV4Adjustment toOrderV4Adjustment() {
        OrderV4Adjustment orderV4Adjustment = OrderV4Adjustment.createAward(this.awardId, this.quantity);
        Intrinsics.checkExpressionValueIsNotNull(orderV4Adjustment, "OrderV4Adjustment.createAward(awardId, quantity)");
        return orderV4Adjustment;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BasketAward) {
                BasketAward basketAward = (BasketAward)other;
                // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from
                // -0.0, unlike with ==.
                if (Intrinsics.areEqual(this.awardRowId, basketAward.awardRowId) && Intrinsics.areEqual(this.awardId, basketAward.awardId) && Intrinsics.areEqual(this.description, basketAward.description) && this.quantity == basketAward.quantity && Double.compare(this.value, basketAward.value) == 0 && Double.compare(this.taxToAdd, basketAward.taxToAdd) == 0 && Double.compare(this.totalValue, basketAward.totalValue) == 0)
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String string = this.awardRowId;
        int n = 0;
        int result = ((string != null) ? string.hashCode() : 0) * 31;
        String string2 = this.awardId;
        result = (result + ((string2 != null) ? string2.hashCode() : 0)) * 31;
        string2 = this.description;
        if (string2 != null)
            n = string2.hashCode();
        // Folds each field into a 31-multiplier hash in field order, using the same fields as
        // equals so equal awards hash alike.
        return ((((result + n) * 31 + this.quantity) * 31 + Double.hashCode(this.value)) * 31 + Double.hashCode(this.taxToAdd)) * 31 + Double.hashCode(this.totalValue);
    }

    @Override
    public String toString() {
        return "BasketAwardOC2(id=" + this.awardRowId + ", awardId=" + this.awardId + ", description=" + this.description + ", quantity=" + this.quantity + ", value=" + this.value + ", taxToAdd=" + this.taxToAdd + ", totalValue=" + this.totalValue + ")";
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * Each string read from the adjustment is null-checked and throws if missing.
         */
        public final BasketAward create(OrderV4Adjustment adjustment) {
            Intrinsics.checkParameterIsNotNull(adjustment, "adjustment");
            String id = adjustment.getId();
            Intrinsics.checkExpressionValueIsNotNull(id, "adjustment.id");
            String awardId = adjustment.getAwardId();
            Intrinsics.checkExpressionValueIsNotNull(awardId, "adjustment.awardId");
            String description = adjustment.getDescription();
            Intrinsics.checkExpressionValueIsNotNull(description, "adjustment.description");
            int quantity = adjustment.getQuantity();
            double value = adjustment.getValue();
            double taxToAdd = adjustment.getTaxToAdd();
            // Tax is added per unit before multiplying by quantity, e.g. value 2.50, taxToAdd 0.50
            // and quantity 3 give (2.50 + 0.50) * 3 = 9.00.
            double totalValue = (adjustment.getValue() + adjustment.getTaxToAdd()) * adjustment.getQuantity();
            return new BasketAward(id, awardId, description, quantity, value, taxToAdd, totalValue);
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
