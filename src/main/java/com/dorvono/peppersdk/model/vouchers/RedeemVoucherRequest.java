package com.dorvono.peppersdk.model.vouchers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Receive a voucher code and create a request payload for it.
 */
public class RedeemVoucherRequest {
    @SerializedName("code")
    @Expose
    private String code;


    public RedeemVoucherRequest(String code) {
        this.code = code;
    }
}
