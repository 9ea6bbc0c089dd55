package com.dorvono.peppersdk.model.cards;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

import java.io.Serializable;

/**
 * Must stay Serializable, because Card is Serializable and holds an AutoTopUp.
 */
public class AutoTopUp implements Serializable{

    @a_2
    @c_2("enabled")
    private Boolean enabled;
    @a_2
    @c_2("amount")
    private Integer amount;
    @a_2
    @c_2("trigger")
    private Integer trigger;

    /**
     * The constructor takes primitives, so all three fields start non-null. The setters accept
     * null, though, and unboxing a null getter result into int or boolean throws.
     */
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
