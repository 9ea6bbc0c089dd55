/*
 * Holds an OC1 pre-order as read from the server: id, location, state with its detail, last update
 * time and the ordered items as BasketItems. Nothing is computed here; each getter returns what
 * Gson read.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A pre-order (OC1) as the server tracks it: its state and the items ordered.
 */
public class Order implements Serializable {

    @Expose
    @SerializedName("_id")
    private String _id;

    @Expose
    @SerializedName("locationId")
    private String locationId;

    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("stateDetail")
    private OrderStateDetail stateDetail;

    /**
     * Parsed by Gson into a Date using whatever date format the Gson instance is set up with.
     */
    @Expose
    @SerializedName("updated")
    private Date updated;

    @Expose
    @SerializedName("products")
    private List<BasketItem> products;

    public String get_id() {
        return _id;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getState() {
        return state;
    }

    public OrderStateDetail getStateDetail() {
        return stateDetail;
    }

    public Date getUpdated() {
        return updated;
    }

    public List<BasketItem> getProducts() {
        return products;
    }
}
