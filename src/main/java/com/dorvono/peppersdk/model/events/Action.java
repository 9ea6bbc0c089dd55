/*
 * Event record deserialized from JSON, holding raw fields plus derived getters. These getters dig
 * into the untyped metadata map for amount, currency and transaction code, and into the nested
 * context for customer, location and tenant. The type string is resolved to the ActionType enum on
 * each call, and the timestamp comes from the nested When object. Actions are Serializable and
 * compare by timestamp, so a sorted list puts the newest first.
 */
package com.dorvono.peppersdk.model.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class Action implements Serializable, Comparable<Action> {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    @SerializedName("when")
    @Expose
    private com.dorvono.peppersdk.model.events.When when;
    @Expose
    @SerializedName("environment")
    private String environment;
    /**
     * Free-form JSON object that Gson fills with maps, lists, strings and Doubles, which the casts
     * in the getters below rely on.
     */
    @Expose
    @SerializedName("metadata")
    private Map<String, Object> metadata;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("context")
    private ActionContext actionContext;
    @Expose
    @SerializedName(value = "_displayMetadata")
    private ActionDisplayMetadata actionDisplayMetadata;

    public ActionContext getActionContext() {
        return actionContext;
    }

    public ActionDisplayMetadata getActionDisplayMetadata() {
        return actionDisplayMetadata;
    }

    /**
     * Reads metadata.value.amount, so metadata must be non-null. A missing value object, a missing
     * amount or a non-Double amount gives 0. For example, {"value":{"amount":4.5}} returns 4.5.
     */
    public double getAmount() {
        Map value = (Map) metadata.get("value");
        Object amount = null;
        if (value != null)
            amount = value.get("amount");
        return amount instanceof Double ? (Double) amount : 0;
    }

    /**
     * Reads metadata.value.currency and returns "" when there is no value object or no currency.
     * Metadata must be non-null, and the currency must be a String for the cast to succeed.
     */
    public String getCurrency() {
        Map value = (Map) metadata.get("value");
        String currency = "";
        if (value != null)
            currency = (String) value.get("currency");
        return currency != null ? currency : "";
    }

    /**
     * Returns null, not an empty string, when the context or its user is absent, so callers must
     * handle null.
     */
    public String getCustomerName() {
        if (actionContext != null && actionContext.getActionContextUser() != null)
            return actionContext.getActionContextUser().getName();
        return null;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getId() {
        return id;
    }

    public String getLocationId() {
        if (actionContext != null && actionContext.getActionContextLocation() != null)
            return actionContext.getActionContextLocation().getId();
        return null;
    }

    public String getLocationName() {
        if (actionContext != null && actionContext.getActionContextLocation() != null)
            return actionContext.getActionContextLocation().getTitle();
        return null;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        if (actionContext != null && actionContext.getActionContextTenant() != null)
            return actionContext.getActionContextTenant().getTitle();
        return null;
    }

    /**
     * Requires when to be non-null, although the Date it returns may itself be null.
     */
    public Date getTimestamp() {
        return getWhen().getTimestamp();
    }

    /**
     * Reads metadata.shortCode as a String and defaults to "" when it is absent. Metadata must be
     * non-null.
     */
    public String getTransactionCode() {
        String result = (String) metadata.get("shortCode");
        return result == null ? "" : result;
    }

    /**
     * Linear, case-sensitive match against the enum titles. A null or unlisted string maps to
     * TYPE_UNKNOWN, and so does the literal "UNKNOWN".
     */
    public ActionType getType() {
        for (ActionType t : ActionType.values())
            if (t.title.equals(type))
                return t;
        return ActionType.TYPE_UNKNOWN;
    }

    public com.dorvono.peppersdk.model.events.When getWhen() {
        return when;
    }

    public void setActionContext(ActionContext actionContext) {
        this.actionContext = actionContext;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setMetadata(Map<String, Object> metadata) {
        this.metadata = metadata;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWhen(com.dorvono.peppersdk.model.events.When when) {
        this.when = when;
    }

    /**
     * Reverses the natural date order. If this action falls on Monday and the other on Tuesday,
     * d2.compareTo(d1) is positive, so this one sorts after and newer actions come first. A
     * missing timestamp on either side counts as equal.
     */
    @Override
    public int compareTo(Action action) {
        Date d1 = getTimestamp();
        Date d2 = action.getTimestamp();
        if (d1 == null || d2 == null)
            return 0;
        return d2.compareTo(d1);
    }

    /**
     * Known event types, each bound to the exact string used in the JSON type field. toString
     * returns that string rather than the constant name.
     */
    public enum ActionType {
        TYPE_CARD_CREATED("CARD_CREATED"),
        TYPE_CARD_DELETED("CARD_DELETED"),
        TYPE_PURCHASE("PURCHASE"),
        TYPE_REWARD_EARNED("REWARD_EARNED"),
        TYPE_REWARD_BURNED("REWARD_BURNED"),
        TYPE_REDEEM_PERK("REDEEM_PERK"),
        TYPE_TOPUP("TOPUP"),
        TYPE_DONATION("CAUSE_GIFT"),
        TYPE_USER_CREATED("USER_CREATED"),
        TYPE_USER_ACTIVATED("USER_ACTIVATED"),
        TYPE_TRANSACTION_REFUND("REFUND"),
        TYPE_TOPUP_REFUND("TOPUP_REFUNDED"),
        TYPE_USER_CREDITED("USER_CREDITED"),
        TYPE_ORDER_COMPLETED("ORDER_COMPLETED"),
        TYPE_CHECKIN("CHECKIN"),
        TYPE_ORDER_CREATED("ORDER_CREATED"),
        TYPE_MEMBER_ADDED("MEMBER_ADDED"),
        TYPE_MEMBER_REMOVED("MEMBER_REMOVED"),
        TYPE_USER_ACTIVATION_RESENT("USER_ACTIVATION_RESENT"),
        TYPE_USER_CHANGED("USER_CHANGED"),
        TYPE_ORDER_USER_JOINED("ORDER_USER_JOINED"),
        TYPE_ORDER_PAYMENT_RECIEVED("ORDER_PAYMENT_RECEIVED"),
        TYPE_ORDER_USER_BILLED("ORDER_USER_BILLED"),
        TYPE_ORDER_PAYMENT_REFUNDED("ORDER_PAYMENT_REFUNDED"),
        TYPE_VOUCHER_REDEEMED("VOUCHER_REDEEMED"),
        TYPE_CREDENTIAL_VERIFIED("CREDENTIAL_VERIFIED"),
        TYPE_REFERRAL_CLAIMED_REFEREE("REFERAL_CLAIMED_REFEREE"),
        TYPE_REFERRAL_CLAIMED_REFERER("REFERAL_CLAIMED_REFERER"),
        TYPE_UNKNOWN("UNKNOWN");

        public String title;

        ActionType(String titleL) {
            this.title = titleL;
        }

        @Override
        public String toString() {
            return title;
        }
    }
}
