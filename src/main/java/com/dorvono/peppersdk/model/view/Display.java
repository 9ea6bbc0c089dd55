/*
 * Wraps a module's BannerSize. Gson matches the JSON string to a constant by exact name, and an
 * unknown name leaves the field null.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Display implements Serializable {

    @Expose
    @SerializedName("bannerSize")
    private BannerSize bannerSize;

    public Display(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }
}
