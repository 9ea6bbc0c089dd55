/*
 * Holds one redeemed-voucher record that Gson fills from JSON through the @SerializedName keys,
 * with a getter for each field and no setters.
 */
package com.dorvono.peppersdk.model.vouchers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class VouchersResponse {

    /**
     * This field is read from the "_id" key, so renaming the Java field leaves the JSON mapping
     * unchanged.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("voucherId")
    @Expose
    private String voucherId;

    @SerializedName("tenantId")
    @Expose
    private String tenantId;

    @SerializedName("dateRedeemed")
    @Expose
    private Date dateRedeemed;


    /**
     * Stays null when the JSON has no dateRedeemed key, because Gson leaves absent fields unset.
     */
    public Date getDateRedeemed() {
        return dateRedeemed;
    }

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public String getVoucherId() {
        return voucherId;
    }

    }
