/*
 * Holds four independent service flags, each read by Gson from its own key.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The order-to-table and pay-at-table services a location offers, manually and by NFC.
 */
public class Services implements Serializable {

    /**
     * Primitive booleans, so this and the three below read as false whenever their keys are
     * missing, and nothing here ties the NFC flags to the manual ones.
     */
    @Expose
    @SerializedName("orderToTableEnabled")
    private boolean orderToTableEnabled;

    @Expose
    @SerializedName("orderToTableNFCEnabled")
    private boolean orderToTableNFCEnabled;

    @Expose
    @SerializedName("payAtTableEnabled")
    private boolean payAtTableEnabled;

    @Expose
    @SerializedName("payAtTableNFCEnabled")
    private boolean payAtTableNFCEnabled;

    public boolean isOrderToTableEnabled() {
        return orderToTableEnabled;
    }

    public boolean isOrderToTableNFCEnabled() {
        return orderToTableNFCEnabled;
    }

    public boolean isPayAtTableEnabled() {
        return payAtTableEnabled;
    }

    public boolean isPayAtTableNFCEnabled() {
        return payAtTableNFCEnabled;
    }
}
