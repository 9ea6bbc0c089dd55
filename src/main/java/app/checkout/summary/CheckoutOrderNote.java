/*
 * Immutable value for one checkout note: a required title and description, plus optional content
 * text. Equality and hashing cover all three fields.
 */
package app.checkout.summary;

import kotlin.jvm.internal.Intrinsics;

public final class CheckoutOrderNote {
    public final String title;
    public final String description;
    /**
     * Nullable; the note adapter hides the content view when this is null or blank.
     */
    public final String content;

    public CheckoutOrderNote(final String title, final String description, final String content) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        this.title = title;
        this.description = description;
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        return "CheckoutOrderNote(title=" + this.title + ", description=" + this.description + ", content=" + this.content + ")";
    }

    @Override
    public int hashCode() {
        String text = this.title;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.description;
        // Combines the fields with multiplier 31 as (h(title)*31 + h(description))*31 +
        // h(content), a null field counting as 0, so it agrees with equals.
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.content;
        return result + (text != null ? text.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CheckoutOrderNote) {
                CheckoutOrderNote note = (CheckoutOrderNote)other;
                // Content compares with null-aware equality, so two notes with null content and
                // equal title and description are equal.
                if (Intrinsics.areEqual(this.title, note.title) && Intrinsics.areEqual(this.description, note.description) && Intrinsics.areEqual(this.content, note.content)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }
}
