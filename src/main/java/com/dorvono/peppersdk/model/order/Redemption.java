/*
 * Holds one award redemption as an award id, a quantity and a value, set once in the constructor
 * and read through getters; Gson maps them to awardId, quantity and value.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Redemption implements Serializable {

    @Expose
    @SerializedName("awardId")
    private String awardId;

    @Expose
    @SerializedName("quantity")
    private int quantity;

    @Expose
    @SerializedName("value")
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
