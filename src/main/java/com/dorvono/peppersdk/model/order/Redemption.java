package com.dorvono.peppersdk.model.order;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

import java.io.Serializable;

/**
 * Holds an award redemption exactly as given. Quantity and value are not range-checked, so zero or
 * negative numbers are kept.
 */
public class Redemption implements Serializable {

    @a_2
    @c_2("awardId")
    private String awardId;

    @a_2
    @c_2("quantity")
    private int quantity;

    @a_2
    @c_2("value")
    private double value;

    public Redemption(String awardId, int quantity, double value) {
        this.awardId = awardId;
        this.quantity = quantity;
        this.value = value;
    }

    public String getAwardId() {
        return awardId;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getValue() {
        return value;
    }
}
