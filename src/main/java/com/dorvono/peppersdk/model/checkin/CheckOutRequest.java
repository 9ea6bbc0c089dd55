package com.dorvono.peppersdk.model.checkin;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

public class CheckOutRequest {
    @a_2
    @c_2("state")
    public final String state;

    /**
     * state is final and always "CHECKEDOUT", so every instance carries the same value.
     */
    public CheckOutRequest() {
        this.state = "CHECKEDOUT";
    }
}
