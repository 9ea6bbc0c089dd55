/*
 * Holds one selectable menu filter as an immutable id and title pair. Both strings are required
 * non-null, and both are used for equality, hashing and toString.
 */
package app.filter.model;

import kotlin.jvm.internal.Intrinsics;

public final class MenuFilter {

    public final String filterId;

    public final String filterTitle;

    /**
     * Throws on a null id or title before storing either.
     */
    public MenuFilter(String id, String title) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.filterId = id;
        this.filterTitle = title;
    }

    public final String getFilterId() {
        return this.filterId;
    }

    public final String getFilterTitle() {
        return this.filterTitle;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MenuFilter) {
                MenuFilter menuFilter = (MenuFilter)other;
                // Filters are equal only when both id and title match, so the same id with a
                // different title counts as a different filter.
                if (Intrinsics.areEqual(this.filterId, menuFilter.filterId) && Intrinsics.areEqual(this.filterTitle, menuFilter.filterTitle))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String string = this.filterId;
        int result = ((string != null) ? string.hashCode() : 0) * 31;
        string = this.filterTitle;
        return result + ((string != null) ? string.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MenuFilter(id=" + this.filterId + ", title=" + this.filterTitle + ")";
    }
}
