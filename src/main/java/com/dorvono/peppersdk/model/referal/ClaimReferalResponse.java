/*
 * Holds the JSON reply to claiming a referral, bound by Gson to the key in each @SerializedName
 * and read or changed through getter and setter pairs that do no checking or conversion. Every
 * field carries @Expose, so it is bound even when Gson is set to skip unannotated fields.
 */
package com.dorvono.peppersdk.model.referal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClaimReferalResponse {

    /**
     * Boxed Integer, so a reply without "code" leaves it null, and unboxing getCode() into an int
     * then throws.
     */
    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("_id")
    private String _id;
    /**
     * refererId and refereeId differ by one letter but map to separate keys; keep each key paired
     * with its own field when editing.
     */
    @Expose
    @SerializedName("refererId")
    private String refererId;
    @Expose
    @SerializedName("refereeId")
    private String refereeId;
    @Expose
    @SerializedName("tenantId")
    private String tenantId;
    @Expose
    @SerializedName("state")
    private String state;
    /**
     * created and expires stay as the raw strings from the reply; nothing here parses or compares
     * them.
     */
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("expires")
    private String expires;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getRefererId() {
        return refererId;
    }

    public void setRefererId(String refererId) {
        this.refererId = refererId;
    }

    public String getRefereeId() {
        return refereeId;
    }

    public void setRefereeId(String refereeId) {
        this.refereeId = refereeId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

}
