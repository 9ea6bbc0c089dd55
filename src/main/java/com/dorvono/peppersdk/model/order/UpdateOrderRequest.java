package com.dorvono.peppersdk.model.order;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

public class UpdateOrderRequest {

    @a_2
    @c_2("isOpen")
    private final Boolean open;

    @a_2
    @c_2("deliveryLocation")
    private final String deliveryLocation;

    /**
     * Sent under the key "splitNumber". Fields left null are not set by this request.
     */
    @a_2
    @c_2("splitNumber")
    private final Integer splitCovers;

    /**
     * A bare null argument does not compile here, because it matches both this and the Integer
     * constructor. Cast it or use the three-argument form.
     */
    public UpdateOrderRequest(Boolean open) {
        this(open, null, null);
    }

    public UpdateOrderRequest(Integer splitCovers) {
        this(null, null, splitCovers);
    }

    public UpdateOrderRequest(Boolean open, String deliveryLocation, Integer splitCovers) {
        this.open = open;
        this.deliveryLocation = deliveryLocation;
        this.splitCovers = splitCovers;
    }
}
