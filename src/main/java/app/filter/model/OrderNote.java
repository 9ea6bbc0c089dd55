/*
 * Holds a note for an order as a title, a description and optional content, with Kotlin-style copy
 * helpers. The five-argument constructor and copyDefault each take a bit mask marking which
 * arguments were left out, so that a default or the existing note's value is used instead. Title
 * and description must be non-null, while content may be null.
 */
package app.filter.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderNote {
    public final String title;

    public final String description;

    /**
     * The only field allowed to be null; both constructors accept it without a check.
     */
    public final String content;

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getContent() {
        return this.content;
    }

    public OrderNote(String title, String description, String content) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        this.title = title;
        this.description = description;
        this.content = content;
    }

    // bit 4 of the mask means content was left out and defaults to null
    public OrderNote(String title, String description, String content, int mask, DefaultConstructorMarker marker) {
        // Example: mask 4 ignores the passed content and builds the note with null, while mask 0
        // keeps the passed content.
        this(title, description, (mask & 0x4) != 0 ? null : content);
    }

    /**
     * Returns a new note rather than changing this one, with the same null checks as the
     * constructor.
     */
    public final OrderNote copy(String title, String description, String content) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        return new OrderNote(title, description, content);
    }

    // every field whose mask bit is set keeps the value of the given note
    public static OrderNote copyDefault(OrderNote note, String title, String description, String content, int mask, Object unused) {
        // Example: mask 5 sets the 1 and 4 bits, so the result keeps the note's title and content
        // and takes only the new description.
        if ((mask & 1) != 0) {
            title = note.title;
        }

        if ((mask & 2) != 0) {
            description = note.description;
        }

        if ((mask & 4) != 0) {
            content = note.content;
        }

        // Goes through copy, so a null title or description that was not replaced from the note
        // still throws.
        return note.copy(title, description, content);
    }

    @Override
    public String toString() {
        return "OrderNote(title=" + this.title + ", description=" + this.description + ", content=" + this.content + ")";
    }

    @Override
    public int hashCode() {
        String value = this.title;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.description;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.content;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OrderNote) {
                OrderNote orderNote = (OrderNote)other;
                if (Intrinsics.areEqual(this.title, orderNote.title) && Intrinsics.areEqual(this.description, orderNote.description) && Intrinsics.areEqual(this.content, orderNote.content)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }
}
