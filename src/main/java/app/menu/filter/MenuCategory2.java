/*
 * A value holder for a category, with an id that may be null and a required title. Two instances
 * are equal when both id and title match, and the hash is built from the same two fields, so it
 * stays consistent with equals.
 */
package app.menu.filter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MenuCategory2 {
    public final String id;

    @NotNull
    public final String title;

    public MenuCategory2(String id, @NotNull String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.title = title;
    }

    public final String getId() {
        return id;
    }

    @NotNull
    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuCategory2)) {
            return false;
        }
        MenuCategory2 that = (MenuCategory2) other;
        return Intrinsics.areEqual(id, that.id) && Intrinsics.areEqual(title, that.title);
    }

    @Override
    public int hashCode() {
        // A null id counts as 0. For example, with a null id and title "A", the hash is 0*31 plus
        // "A".hashCode(), which is 65.
        int result = (id != null ? id.hashCode() : 0) * 31;
        return result + (title != null ? title.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MenuCategory2(id=" + id + ", title=" + title + ")";
    }
}
