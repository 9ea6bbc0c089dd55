/*
 * Carries the display settings of an award card as Gson reads them. Every getter returns the raw
 * value with no default, so absent keys come back as null or false. Colours stay strings, and the
 * caller parses them.
 */
package com.dorvono.peppersdk.model.awards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * How an award card looks: its texts, colours, alignment and stamp image.
 */
public class Visualisation implements Serializable {

    @Expose
    @SerializedName("subtitleText")
    private String subtitleText;

    @Expose
    @SerializedName("subtitleTwoText")
    private String subtitleTwoText;

    @Expose
    @SerializedName("textColor")
    private String textColor;

    @Expose
    @SerializedName("textAlignment")
    private TextAlignment textAlignment;

    @Expose
    @SerializedName("verticalAlignment")
    private VerticalAlignment verticalAlignment;

    @Expose
    @SerializedName("stampColor")
    private String stampColor;

    @Expose
    @SerializedName("stampImageUrl")
    private String stampImageUrl;

    /**
     * Reads as false when the key is missing.
     */
    @Expose
    @SerializedName("randomiseStampPositions")
    private boolean randomiseStampPositions;

    @Expose
    @SerializedName("backgroundOverlayColor")
    private String backgroundOverlayColor;

    /**
     * A boxed Float, so a missing opacity reads as null, which the caller can tell apart from an
     * explicit 0.
     */
    @Expose
    @SerializedName("backgroundOverlayOpacity")
    private Float backgroundOverlayOpacity;

    @Expose
    @SerializedName("availableCardCopy")
    private String availableCardCopy;

    @Expose
    @SerializedName("nextCardProgressCopy")
    private String nextCardProgressCopy;

    public String getSubtitleText() {
        return subtitleText;
    }

    public String getSubtitleTwoText() {
        return subtitleTwoText;
    }

    public String getTextColor() {
        return textColor;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public String getStampColor() {
        return stampColor;
    }

    public String getStampImageUrl() {
        return stampImageUrl;
    }

    public boolean isRandomiseStampPositions() {
        return randomiseStampPositions;
    }

    public String getBackgroundOverlayColor() {
        return backgroundOverlayColor;
    }

    public Float getBackgroundOverlayOpacity() {
        return backgroundOverlayOpacity;
    }

    public String getAvailableCardCopy() {
        return availableCardCopy;
    }

    public String getNextCardProgressCopy() {
        return nextCardProgressCopy;
    }

    /**
     * An alignment string that matches none of these constants reads as null under Gson; the same
     * holds for VerticalAlignment.
     */
    public enum TextAlignment {
        LEFT,
        CENTER,
        RIGHT
    }

    public enum VerticalAlignment {
        TOP,
        CENTER,
        BOTTOM
    }
}
