/*
 * Text, image and button of a native module screen as Gson reads them. There are no setters, and
 * any key the JSON lacks leaves its getter returning null.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The content of a native module screen.
 */
public class Content implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("subtitle")
    private String subtitle;

    @Expose
    @SerializedName("body")
    private String body;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * The button's title and URL are separate fields, so either one can be present without the
     * other.
     */
    @Expose
    @SerializedName("buttonTitle")
    private String buttonTitle;

    @Expose
    @SerializedName("buttonUrl")
    private String buttonUrl;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }
}
