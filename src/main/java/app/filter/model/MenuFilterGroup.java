/*
 * Groups menu filters under one id and title, and tags the group with a FilterType so tag and
 * allergen groups can be told apart. All four fields are required non-null, and together they
 * define equality and the hash.
 */
package app.filter.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MenuFilterGroup {
    public final FilterType filterType;

    public final String groupId;

    public final String groupTitle;

    /**
     * Kept as passed with no copy here; if the caller later mutates this list, the group's equals
     * and hashCode results change with it.
     */
    public final List<MenuFilter> filters;

    public MenuFilterGroup(FilterType filterType, String id, String title, List<MenuFilter> filters) {
        Intrinsics.checkParameterIsNotNull(filterType, "filterType");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(title, "title");
        // The list itself must be non-null, but it may be empty; its elements are not checked.
        Intrinsics.checkParameterIsNotNull(filters, "filters");
        this.filterType = filterType;
        this.groupId = id;
        this.groupTitle = title;
        this.filters = filters;
    }

    public final FilterType getFilterType() {
        return this.filterType;
    }

    public final List<MenuFilter> getFilters() {
        return this.filters;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final String getGroupTitle() {
        return this.groupTitle;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MenuFilterGroup) {
                MenuFilterGroup menuFilterGroup = (MenuFilterGroup)other;
                // Compares the filter lists with List.equals, so the same filters in a different
                // order make two groups unequal.
                if (Intrinsics.areEqual(this.filterType, menuFilterGroup.filterType) && Intrinsics.areEqual(this.groupId, menuFilterGroup.groupId) && Intrinsics.areEqual(this.groupTitle, menuFilterGroup.groupTitle) && Intrinsics.areEqual(this.filters, menuFilterGroup.filters))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        FilterType filterType = this.filterType;
        int result = ((filterType != null) ? filterType.hashCode() : 0) * 31;
        String string = this.groupId;
        result = (result + ((string != null) ? string.hashCode() : 0)) * 31;
        string = this.groupTitle;
        result = (result + ((string != null) ? string.hashCode() : 0)) * 31;
        List<MenuFilter> list = this.filters;
        // The list hash depends on element order and on each MenuFilter's hash, matching what
        // equals compares.
        return result + ((list != null) ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MenuFilterGroup(filterType=" + this.filterType + ", id=" + this.groupId + ", title=" + this.groupTitle + ", filters=" + this.filters + ")";
    }
}
