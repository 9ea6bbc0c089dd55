package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A screen: how it is laid out, its modules by id, and its theme.
 */
public class ModuleDeclaration implements Serializable {

    @Expose
    @SerializedName("moduleIds")
    private List<String> moduleIds;

    @Expose
    @SerializedName("style")
    private Style style;

    @Expose
    @SerializedName("properties")
    private UIProperties properties;

    public List<String> getModuleIds() {
        return moduleIds;
    }

    public Style getStyle() {
        return style;
    }

    public UIProperties getProperties() {
        return properties;
    }
}
