package com.dorvono.peppersdk.model.referal;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Same shape as the claim response but without refereeId, plus an extra-properties map that starts
 * empty and is never null.
 */
public class CreateReferalResponse {

    @a_2
    @c_2("code")
    private Integer code;
    @a_2
    @c_2("_id")
    private String _id;
    @a_2
    @c_2("refererId")
    private String refererId;
    @a_2
    @c_2("tenantId")
    private String tenantId;
    @a_2
    @c_2("state")
    private String state;
    @a_2
    @c_2("created")
    private String created;
    @a_2
    @c_2("expires")
    private String expires;
    @a_2
    @c_2("additionalProperties")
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
     * Returns the live map, not a copy, so a caller's edits change this object.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A repeated name replaces the earlier value, and HashMap accepts a null name or value.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
