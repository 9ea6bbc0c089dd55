package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.Objects;

/**
 * A tip: an amount read under its scheme, either money (ABSOLUTE) or a percentage (PERCENTAGE).
 */
public class Tip implements Serializable {

    public enum TipScheme {
        ABSOLUTE,
        PERCENTAGE;

        /** The scheme with the given name, ignoring case; an unknown or null name gives PERCENTAGE. */
        public static TipScheme getByName(String name) {
            for (TipScheme scheme : values()) {
                if (scheme.name().equalsIgnoreCase(name)) return scheme;
            }
            return PERCENTAGE;
        }
    }

    @Expose
    @SerializedName("scheme")
    private TipScheme scheme;

    @Expose
    @SerializedName("amount")
    private double amount;

    public Tip(TipScheme scheme, double amount) {
        this.scheme = scheme;
        this.amount = amount;
    }

    public TipScheme getScheme() {
        return scheme;
    }

    public double getAmount() {
        return amount;
    }

    /** The amount as money in the given currency, or as a percentage, e.g. "£1.50" or "12.5%". */
    public String asString(String currencyCode) {
        if (scheme == TipScheme.ABSOLUTE) {
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
            format.setCurrency(Currency.getInstance(currencyCode));
            return format.format(amount);
        }
        return NumberFormat.getPercentInstance(Locale.getDefault()).format(amount / 100);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Tip)) return false;
        Tip tip = (Tip) o;
        return Double.compare(tip.amount, amount) == 0 && scheme == tip.scheme;
    }

    @Override
    public int hashCode() {
        return Objects.hash(scheme, amount);
    }
}
