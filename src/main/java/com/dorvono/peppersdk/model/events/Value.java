package com.dorvono.peppersdk.model.events;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

public class Value {
    @a_2
    @c_2("amount")
    private Double amount;
    @a_2
    @c_2("range")
    private String range;
    @a_2
    @c_2("currency")
    private String currency;

    /**
     * A null amount reads as 0.0.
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
     * A null currency is stored as "", but getCurrency can still return null if this setter was
     * never called.
     */
    public void setCurrency(String currency) {
        this.currency = currency == null ? "" : currency;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
