/*
 * Holds a tag group from the menu options and can produce a narrowed copy with a different tag
 * list, leaving the original untouched. The copy keeps the group's id, title and both flags, so a
 * filtered menu can show a subset of tags under the same heading.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A group of menu tags; filter marks a group the user can filter the menu by.
 */
public class TagCategory implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("filter")
    private boolean filter;

    @Expose
    @SerializedName("selectedByDefault")
    private boolean selectedByDefault;

    @Expose
    @SerializedName("tags")
    private List<Tag> tags;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public boolean getFilter() {
        return filter;
    }

    public boolean getSelectedByDefault() {
        return selectedByDefault;
    }

    /** A copy of this category holding only the given tags. */
    public TagCategory copyWithTags(List<Tag> tags) {
        TagCategory copy = new TagCategory();
        copy.id = id;
        copy.title = title;
        copy.filter = filter;
        copy.selectedByDefault = selectedByDefault;
        // The given list is stored as passed, not copied, so later changes to it show in the copy;
        // passing null yields a group with no tag list.
        copy.tags = tags;
        return copy;
    }

    public static class Tag implements Serializable {

        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("title")
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
