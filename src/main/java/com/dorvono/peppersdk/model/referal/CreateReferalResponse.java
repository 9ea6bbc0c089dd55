/*
 * Holds the JSON reply to creating a referral, bound by Gson to the key in each @SerializedName
 * and read or changed through getters and setters that do no checking. It has the same scalar
 * fields as the claim reply, without refereeId, and adds a string-to-object map. Keys missing from
 * the reply leave the scalar fields null.
 */
package com.dorvono.peppersdk.model.referal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class CreateReferalResponse {

    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("_id")
    private String _id;
    @Expose
    @SerializedName("refererId")
    private String refererId;
    @Expose
    @SerializedName("tenantId")
    private String tenantId;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("expires")
    private String expires;
    /**
     * Bound to a literal "additionalProperties" key in the JSON, so other unrecognised keys do not
     * land here; a newly constructed instance starts with an empty HashMap.
     */
    @Expose
    @SerializedName("additionalProperties")
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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

    /**
     * Returns the live map, not a copy, so changes made through the returned map show up in this
     * object.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Puts straight into the map, so a repeated name replaces the earlier value.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
