/*
 * Models one stored payment method as read from JSON. Gson fills the exposed fields, and the
 * getters and setters pass values through unchanged, except getEmail. Every field is a string
 * except autoTopUp, which nests an AutoTopUp object. The class is Serializable, so that nested
 * type must be too, or serializing a Card holding one fails.
 */
package com.dorvono.peppersdk.model.cards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Card implements Serializable{

    @Expose
    @SerializedName("methodType")
    private String methodType;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("gatewayId")
    private String gatewayId;
    @Expose
    @SerializedName("cardType")
    private String cardType;
    /**
     * The created and updated values stay as raw strings; this class does no date parsing.
     */
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("updated")
    private String updated;
    @Expose
    @SerializedName("last4")
    private String last4;
    @Expose
    @SerializedName("expires")
    private String expires;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("_id")
    private String _id;
    @Expose
    @SerializedName("gateway")
    private String gateway;
    /**
     * Null when the JSON has no autoTopUp key, so check it before reading its values.
     */
    @Expose
    @SerializedName("autoTopUp")
    private AutoTopUp autoTopUp;

    public AutoTopUp getAutoTopUp() {
        return autoTopUp;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCreated() {
        return created;
    }

    /**
     * Never returns null: a null field, whether never set or absent from the JSON, comes back as
     * "", so string methods can be called on the result directly. setEmail(null) still stores
     * null.
     */
    public String getEmail() {
        if (email == null){
            return "";
        }
        return email;
    }

    public String getExpires() {
        return expires;
    }

    public String getGateway() {
        return gateway;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public String getLast4() {
        return last4;
    }

    public String getMethodType() {
        return methodType;
    }

    public String getType() {
        return type;
    }

    public String getUpdated() {
        return updated;
    }

    public String getUserId() {
        return userId;
    }

    public String get_id() {
        return _id;
    }

    public void setAutoTopUp(AutoTopUp autoTopUp) {
        this.autoTopUp = autoTopUp;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public void setMethodType(String methodType) {
        this.methodType = methodType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
