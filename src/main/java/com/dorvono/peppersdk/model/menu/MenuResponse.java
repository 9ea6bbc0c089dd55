/*
 * Wraps the menu Gson reads from a response's menu key; null when the key is missing.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class MenuResponse implements Serializable {

    @Expose
    @SerializedName("menu")
    private Menu menu;

    public Menu getMenu() {
        return menu;
    }
}
