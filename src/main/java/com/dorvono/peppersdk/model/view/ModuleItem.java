/*
 * Holds one module tile as Gson reads it from JSON, each field bound to the key named in its
 * SerializedName. The constructor sets only title, type and index, so action and properties stay
 * null until filled from JSON; callers of their getters must expect null.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One tile of a module.
 */
public class ModuleItem implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("type")
    private ItemType type;

    @Expose
    @SerializedName("index")
    private int index;

    @Expose
    @SerializedName("action")
    private ItemAction action;

    @Expose
    @SerializedName("properties")
    private ModuleItemProperties properties;

    /**
     * index is stored as given; nothing here checks it against the other tiles.
     */
    public ModuleItem(String title, ItemType type, int index) {
        this.title = title;
        this.type = type;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public ItemType getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public ItemAction getAction() {
        return action;
    }

    public ModuleItemProperties getProperties() {
        return properties;
    }
}
