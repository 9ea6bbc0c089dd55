/*
 * Wraps the layout JSON's anchor key; getAnchor returns null when the JSON has no such key.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The app layout: the anchor (home) screen.
 */
public class Screens implements Serializable {

    @Expose
    @SerializedName("anchor")
    private ModuleDeclaration anchor;

    public ModuleDeclaration getAnchor() {
        return anchor;
    }
}
