/*
 * Describes one module, either read from JSON or built through the constructor, which stores each
 * argument as given, list included. The nested SecondaryAction has no constructor and is filled
 * only by Gson.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A home screen module: its type, header, display size and items, placed by index.
 */
public class Module implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Places the module by position; as a primitive, a missing index reads as 0.
     */
    @Expose
    @SerializedName("index")
    private int index;

    @Expose
    @SerializedName("type")
    private ModuleType type;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Holds the banner size, which BannerSize turns into a pixel width, a pixel height and a count
     * of items per row.
     */
    @Expose
    @SerializedName("display")
    private Display display;

    @Expose
    @SerializedName("secondaryAction")
    private SecondaryAction secondaryAction;

    @Expose
    @SerializedName("items")
    private List<ModuleItem> items;

    @Expose
    @SerializedName("tenantId")
    private String tenantId;

    public Module(String id, int index, ModuleType type, String title, Display display, SecondaryAction secondaryAction,
                  List<ModuleItem> items, String tenantId) {
        this.id = id;
        this.index = index;
        this.type = type;
        this.title = title;
        this.display = display;
        this.secondaryAction = secondaryAction;
        // Stored without copying, so later changes to the passed list show up in getItems.
        this.items = items;
        this.tenantId = tenantId;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public ModuleType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Display getDisplay() {
        return display;
    }

    public SecondaryAction getSecondaryAction() {
        return secondaryAction;
    }

    /**
     * Returns the stored list itself, which is null when the module was built with null or read
     * from JSON without items.
     */
    public List<ModuleItem> getItems() {
        return items;
    }

    public String getTenantId() {
        return tenantId;
    }

    /** The action offered in the module header, shown when enabled. */
    public static class SecondaryAction implements Serializable {

        /**
         * A missing enabled key reads as false, so the header action stays hidden unless the
         * server turns it on.
         */
        @Expose
        @SerializedName("enabled")
        private boolean enabled;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("action")
        private ModuleSecondaryAction action;

        public boolean isEnabled() {
            return enabled;
        }

        public String getTitle() {
            return title;
        }

        public ModuleSecondaryAction getAction() {
            return action;
        }
    }
}
