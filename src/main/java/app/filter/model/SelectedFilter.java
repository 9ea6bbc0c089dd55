/*
 * Immutable value that records one chosen filter by its type, group id and filter id. Equality,
 * hashing and the string form are all built from these three fields, so two instances with the
 * same triple are interchangeable as map keys or set members.
 */
package app.filter.model;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedFilter {
    public final FilterType type;
    public final String groupId;
    public final String filterId;

    public SelectedFilter(FilterType type, String groupId, String filterId) {
        // Each argument must be non-null; a null one fails here, before any field is assigned.
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(groupId, "groupId");
        Intrinsics.checkParameterIsNotNull(filterId, "filterId");
        this.type = type;
        this.groupId = groupId;
        this.filterId = filterId;
    }

    public final String getFilterId() {
        return this.filterId;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final FilterType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        // Identical references are equal at once; otherwise the other object must be a
        // SelectedFilter whose type, groupId and filterId all match.
        if (this != obj) {
            if (obj instanceof SelectedFilter) {
                SelectedFilter selectedFilter = (SelectedFilter) obj;
                if (Intrinsics.areEqual(this.type, selectedFilter.type)) {
                    if (Intrinsics.areEqual(this.groupId, selectedFilter.groupId)) {
                        if (Intrinsics.areEqual(this.filterId, selectedFilter.filterId)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        FilterType filterType = this.type;
        // Standard 31-based combination: ((hash(type) * 31) + hash(groupId)) * 31 +
        // hash(filterId), with a null field contributing 0, which keeps it consistent with equals.
        int hashCode = (filterType != null ? filterType.hashCode() : 0) * 31;
        String str = this.groupId;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.filterId;
        return hashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SelectedFilter(type=" + this.type + ", groupId=" + this.groupId + ", filterId=" + this.filterId + ")";
    }
}
