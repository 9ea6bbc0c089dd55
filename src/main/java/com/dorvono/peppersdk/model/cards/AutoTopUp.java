/*
 * Holds a card's automatic top-up settings (a flag, an amount and a trigger value), which Card and
 * ToggleAutoTopupRequest both embed. It is Serializable so a Card holding one can be
 * Java-serialized.
 */
package com.dorvono.peppersdk.model.cards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AutoTopUp implements Serializable{

    /**
     * The fields are boxed, so a key missing from the JSON leaves null; unboxing such a getter
     * result throws NullPointerException, even though the constructor always fills all three.
     */
    @Expose
    @SerializedName("enabled")
    private Boolean enabled;
    @Expose
    @SerializedName("amount")
    private Integer amount;
    @Expose
    @SerializedName("trigger")
    private Integer trigger;

    public AutoTopUp(boolean enabled, int amount, int trigger) {
        this.enabled = enabled;
        this.amount = amount;
        this.trigger = trigger;
    }

    public Integer getAmount() {
        return amount;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Integer getTrigger() {
        return trigger;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setTrigger(Integer trigger) {
        this.trigger = trigger;
    }
}
