/*
 * Money value whose amount, range and currency are read from JSON.
 */
package com.dorvono.peppersdk.model.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Value {
    @Expose
    @SerializedName("amount")
    private Double amount;
    @Expose
    @SerializedName("range")
    private String range;
    @Expose
    @SerializedName("currency")
    private String currency;

    /**
     * Returns 0.0 when no amount was set.
     */
    public Double getAmount() {
        return amount == null ? 0 : amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRange() {
        return range == null ? "" : range;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * Stores "" in place of null, but getCurrency returns the raw field, so a value deserialized
     * without a currency still yields null.
     */
    public void setCurrency(String currency) {
        this.currency = currency == null ? "" : currency;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
