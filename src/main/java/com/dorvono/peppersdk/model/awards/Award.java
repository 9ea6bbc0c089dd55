/*
 * Holds one loyalty award as Gson reads it, with the user's balance kept in a nested Points
 * object. The balance getters read through Points and return 0 when it is missing.
 * applyPointsChange swaps the whole Points object, so every balance getter sees the new values at
 * once. getRedemptionForProduct turns the award into a Redemption for one basket item.
 */
package com.dorvono.peppersdk.model.awards;

import com.dorvono.peppersdk.model.order.BasketItem;
import com.dorvono.peppersdk.model.order.Redemption;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A loyalty award (stamp card, pseudo-currency or perk) with the user's points on it.
 */
public class Award implements Serializable {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * A type string that matches neither AwardType constant reads as null under Gson, so callers
     * must handle a null type.
     */
    @Expose
    @SerializedName("type")
    private AwardType awardType;

    @Expose
    @SerializedName("perkId")
    private String perkId;

    @Expose
    @SerializedName("priority")
    private int priority;

    @Expose
    @SerializedName("redemption")
    private int redemption;

    @Expose
    @SerializedName("redemptionStep")
    private int redemptionStep;

    @Expose
    @SerializedName("pointsPerUnit")
    private int pointsPerUnit;

    @Expose
    @SerializedName("points")
    private Points points;

    @Expose
    @SerializedName("visualisation")
    private Visualisation visualisation;

    @Expose
    @SerializedName("terms")
    private String terms;

    /**
     * The JSON key carries an "is" prefix; the field drops it and the getter adds it back.
     */
    @Expose
    @SerializedName("isDonationEnabled")
    private boolean donationEnabled;

    @Expose
    @SerializedName("backgroundImageURL")
    private String backgroundImageURL;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public AwardType getAwardType() {
        return awardType;
    }

    public String getPerkId() {
        return perkId;
    }

    public int getPriority() {
        return priority;
    }

    public int getRedemption() {
        return redemption;
    }

    public int getRedemptionStep() {
        return redemptionStep;
    }

    public int getPointsPerUnit() {
        return pointsPerUnit;
    }

    public Points getPoints() {
        return points;
    }

    public Visualisation getVisualisation() {
        return visualisation;
    }

    public boolean isDonationEnabled() {
        return donationEnabled;
    }

    public String getBackgroundImageURL() {
        return backgroundImageURL;
    }

    public enum AwardType {
        STAMP_CARD,
        PSEUDO_CURRENCY
    }

    /** The user's points on the award: what is available, and how far the next unit has come. */
    public static class Points implements Serializable {

        @Expose
        @SerializedName("available")
        private double available;

        @Expose
        @SerializedName("availableCashValue")
        private double availableCashValue;

        @Expose
        @SerializedName("pointsAvailable")
        private int pointsAvailable;

        @Expose
        @SerializedName("completeUnitsCount")
        private int completeUnitsCount;

        @Expose
        @SerializedName("progressOnIncompleteUnit")
        private int progressOnIncompleteUnit;
    }

    /**
     * Replaces the object instead of merging into it, so a Points with only some values set zeroes
     * the rest. Passing null makes every balance getter return 0.
     */
    public void applyPointsChange(Points points) {
        this.points = points;
    }

    /**
     * These getters read the private fields of the nested Points directly, which Java allows
     * inside the outer class. Points has no getters of its own, so these are the only way to read
     * it.
     */
    public double getAvailable() {
        return points != null ? points.available : 0;
    }

    public double getAvailableCashValue() {
        return points != null ? points.availableCashValue : 0;
    }

    public int getPointsAvailable() {
        return points != null ? points.pointsAvailable : 0;
    }

    public int getCompleteUnitsCount() {
        return points != null ? points.completeUnitsCount : 0;
    }

    public int getProgressOnIncompleteUnit() {
        return points != null ? points.progressOnIncompleteUnit : 0;
    }

    /**
     * False for both null and an empty string, so blank terms count as none.
     */
    public boolean hasTerms() {
        return terms != null && !terms.isEmpty();
    }

    public String getTerms() {
        return terms;
    }

    /** One redemption of this award on the given item, worth the item's price. */
    public Redemption getRedemptionForProduct(BasketItem item) {
        // A null item throws, since its price is read. Each call makes a new Redemption carrying
        // this award's id.
        return new Redemption(id, 1, item.getPrice());
    }
}
