/*
 * Holds the theme as six colour strings and one flag, set by Gson from the keys named in
 * SerializedName or through the constructor. Nothing here parses or checks the colour strings, so
 * a malformed or missing value reaches whatever turns them into colours. No setter exists, so an
 * instance keeps the values it was built with.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The theme colours (hex strings) and corner style.
 */
public class UIProperties implements Serializable {

    @Expose
    @SerializedName("tintColour")
    private String tintColour;

    @Expose
    @SerializedName("anchorBackgroundColour")
    private String anchorBackgroundColour;

    @Expose
    @SerializedName("anchorTitleTextColour")
    private String anchorTitleTextColour;

    @Expose
    @SerializedName("anchorTextColour")
    private String anchorTextColour;

    @Expose
    @SerializedName("primaryActionTextColour")
    private String primaryActionTextColour;

    @Expose
    @SerializedName("primaryActionBackgroundColour")
    private String primaryActionBackgroundColour;

    /**
     * When built from JSON without this key, the flag reads false.
     */
    @Expose
    @SerializedName("useRoundedCorners")
    private boolean useRoundedCorners;

    /**
     * Arguments map to fields in declaration order, tint first and the rounded-corners flag last;
     * swapping two string arguments still compiles but mixes up the colours.
     */
    public UIProperties(String tintColour, String anchorBackgroundColour, String anchorTitleTextColour, String anchorTextColour,
                        String primaryActionTextColour, String primaryActionBackgroundColour, boolean useRoundedCorners) {
        this.tintColour = tintColour;
        this.anchorBackgroundColour = anchorBackgroundColour;
        this.anchorTitleTextColour = anchorTitleTextColour;
        this.anchorTextColour = anchorTextColour;
        this.primaryActionTextColour = primaryActionTextColour;
        this.primaryActionBackgroundColour = primaryActionBackgroundColour;
        this.useRoundedCorners = useRoundedCorners;
    }

    /**
     * Returned as stored; null when neither the JSON nor the constructor supplied it.
     */
    public String getTintColour() {
        return tintColour;
    }

    public String getAnchorBackgroundColour() {
        return anchorBackgroundColour;
    }

    public String getAnchorTitleTextColour() {
        return anchorTitleTextColour;
    }

    public String getAnchorTextColour() {
        return anchorTextColour;
    }

    public String getPrimaryActionTextColour() {
        return primaryActionTextColour;
    }

    public String getPrimaryActionBackgroundColour() {
        return primaryActionBackgroundColour;
    }

    public boolean isUseRoundedCorners() {
        return useRoundedCorners;
    }
}
