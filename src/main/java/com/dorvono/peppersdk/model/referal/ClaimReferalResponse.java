package com.dorvono.peppersdk.model.referal;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

/**
 * Mutable holder for a claim result. Every field is a reference type, so any of them can be null,
 * including code, and must be checked before unboxing.
 */
public class ClaimReferalResponse {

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
    @c_2("refereeId")
    private String refereeId;
    @a_2
    @c_2("tenantId")
    private String tenantId;
    @a_2
    @c_2("state")
    private String state;
    /**
     * created and expires stay as raw strings; nothing here parses them or checks that expiry
     * follows creation.
     */
    @a_2
    @c_2("created")
    private String created;
    @a_2
    @c_2("expires")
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
