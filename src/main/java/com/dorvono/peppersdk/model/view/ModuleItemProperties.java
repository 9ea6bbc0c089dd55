/*
 * Carries a module item's display text, image and link targets as Gson reads them from JSON, one
 * field per SerializedName key. With no constructor or setters, every value comes from the JSON or
 * stays at its default: null for the strings and content, false for the two flags.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * What a module item shows and links to.
 */
public class ModuleItemProperties implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("subtitle")
    private String subtitle;

    @Expose
    @SerializedName("subtitleTwo")
    private String subtitleTwo;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("locationId")
    private String locationId;

    /**
     * Absent from the JSON, this and showOverlayBackground both read as false.
     */
    @Expose
    @SerializedName("invertTextColor")
    private boolean invertTextColor;

    @Expose
    @SerializedName("showOverlayBackground")
    private boolean showOverlayBackground;

    @Expose
    @SerializedName("content")
    private Content content;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitleTwo() {
        return subtitleTwo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Kept as the string the JSON gives; nothing here parses or checks it.
     */
    public String getLocationId() {
        return locationId;
    }

    public boolean isInvertTextColor() {
        return invertTextColor;
    }

    public boolean isShowOverlayBackground() {
        return showOverlayBackground;
    }

    public Content getContent() {
        return content;
    }
}
