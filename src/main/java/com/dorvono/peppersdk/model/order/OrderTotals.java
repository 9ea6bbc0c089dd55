/*
 * Models a set of monetary order totals (cost, discounts, charges, total, balance, splittable
 * total, tips) plus a list of named tax parts, read from and written to JSON by Gson. All fields
 * are final: add and withBalance return new objects rather than changing this one. Each tax part
 * carries an inclusive flag, and the two tax getters split the list by that flag into tax already
 * inside the amounts and tax still to add. getTaxes stands in an empty list for a null taxes
 * field, so the summing methods never iterate over null.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class OrderTotals implements Serializable {

    /**
     * Read from either "cost" or "itemCost", but always written as "cost".
     */
    @Expose
    @SerializedName(value = "cost", alternate = "itemCost")
    private final double cost;

    @Expose
    @SerializedName("discounts")
    private final double discounts;

    @Expose
    @SerializedName("charges")
    private final double charges;

    @Expose
    @SerializedName("total")
    private final double total;

    @Expose
    @SerializedName("balance")
    private final double balance;

    @Expose
    @SerializedName("splittableTotal")
    private final double splitTotal;

    @Expose
    @SerializedName("taxes")
    private final List<TaxPart> taxes;

    @Expose
    @SerializedName("tips")
    private final double tips;

    public OrderTotals(double cost,
                       double discounts,
                       double charges,
                       double total,
                       double balance,
                       double splitTotal,
                       List<TaxPart> taxes,
                       double tips) {
        this.cost = cost;
        this.discounts = discounts;
        this.charges = charges;
        this.total = total;
        this.balance = balance;
        this.splitTotal = splitTotal;
        this.taxes = taxes;
        this.tips = tips;
    }

    public OrderTotals() {
        // Sets every amount to zero with an empty immutable tax list, a neutral starting point for
        // summing with add.
        this(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Collections.emptyList(), 0.0);
    }

    /**
     * Sums the values of this and the other OrderTotals, combining their tax parts.
     * @return  combined totals
     */
    public OrderTotals add(OrderTotals other) {
        // Tax parts are concatenated, not merged: two "VAT" parts of 1.0 and 2.0 stay as two
        // entries rather than becoming one of 3.0. Going through getTaxes keeps a null list on
        // either side from failing, but a null other still throws.
        List<TaxPart> newTaxParts = new ArrayList<>();
        newTaxParts.addAll(this.getTaxes());
        newTaxParts.addAll(other.getTaxes());

        // Each amount is summed field by field, e.g. a cost of 10.0 plus 5.5 gives 15.5; double
        // arithmetic can leave small rounding errors in these sums.
        return new OrderTotals(
                this.getCost() + other.getCost(),
                this.getDiscounts() + other.getDiscounts(),
                this.getCharges() + other.getCharges(),
                this.getTotal() + other.getTotal(),
                this.getBalance() + other.getBalance(),
                this.getSplitTotal() + other.getSplitTotal(),
                newTaxParts,
                this.getTips() + other.getTips()
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderTotals that = (OrderTotals) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Double.compare(that.cost, cost) == 0 &&
                Double.compare(that.discounts, discounts) == 0 &&
                Double.compare(that.charges, charges) == 0 &&
                Double.compare(that.total, total) == 0 &&
                Double.compare(that.balance, balance) == 0 &&
                Double.compare(that.splitTotal, splitTotal) == 0 &&
                Objects.equals(taxes, that.taxes) &&
                Double.compare(that.tips, tips) == 0;
    }

    public double getBalance() {
        return balance;
    }

    public double getCharges() {
        return charges;
    }

    public double getCost() {
        return cost;
    }

    public double getDiscounts() {
        return discounts;
    }

    public double getSplitTotal() {
        return splitTotal;
    }

    /**
     * Sum of the inclusive tax parts, i.e. tax already included in the total.
     * @return  amount of tax included in the cost
     */
    public double getTaxAdded() {
        // With parts VAT 2.0 inclusive and Service 1.5 not inclusive, this returns 2.0 and
        // getTaxToAdd returns 1.5.
        double amount = 0;
        for (TaxPart p : getTaxes()) {
            if (p.isInclusive()) {
                amount += p.getAmount();
            }
        }
        return amount;
    }

    /**
     * Sum of the non-inclusive tax parts, i.e. tax to be added to the cost.
     * @return  amount of tax which should be added to the cost
     */
    public double getTaxToAdd() {
        // Mirrors getTaxAdded with the flag negated, so the two sums together equal the sum of all
        // tax parts.
        double amount = 0;
        for (TaxPart p : getTaxes()) {
            if (!p.isInclusive()){
                amount += p.getAmount();
            }
        }
        return amount;
    }

    /**
     * @return  list of tax adjustments added to the values, or an empty list if none are set.
     */
    public List<TaxPart> getTaxes() {
        // Returns the stored list itself when it is set, so a caller changing it changes this
        // object's taxes; the null case gives an immutable empty list.
        return taxes == null ? Collections.emptyList() : taxes;
    }

    public double getTips() {
        return tips;
    }

    public double getTotal() {
        return total;
    }

    @Override
    public int hashCode() {
        return Objects.hash(cost, discounts, charges, total, balance, taxes, splitTotal, tips);
    }

    /**
     * Copies every other value and puts the tax parts in a fresh ArrayList, so the new object does
     * not share its tax list with this one.
     */
    public OrderTotals withBalance(double balance) {
        return new OrderTotals(
                this.getCost(),
                this.getDiscounts(),
                this.getCharges(),
                this.getTotal(),
                balance,
                this.getSplitTotal(),
                new ArrayList<>(this.getTaxes()),
                this.getTips()
        );
    }

    /**
     * Value object for one tax line; equality and hash cover the name, amount and inclusive flag,
     * so lists of parts compare element by element.
     */
    public static class TaxPart implements Serializable {

        @Expose
        @SerializedName("name")
        private final String name;

        @Expose
        @SerializedName("amount")
        private final double amount;

        @Expose
        @SerializedName("inclusive")
        private final boolean inclusive;

        public TaxPart(String name, double amount, boolean inclusive) {
            this.name = name;
            this.amount = amount;
            this.inclusive = inclusive;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TaxPart taxPart = (TaxPart) o;
            return Double.compare(taxPart.amount, amount) == 0 &&
                    inclusive == taxPart.inclusive &&
                    Objects.equals(name, taxPart.name);
        }

        public double getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, amount, inclusive);
        }

        public boolean isInclusive() {
            return inclusive;
        }

    }

}
