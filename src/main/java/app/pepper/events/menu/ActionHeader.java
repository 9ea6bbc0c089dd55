/*
 * Immutable value that pairs one of six ActionType kinds with a title and an enabled flag. The
 * constructor throws on a null type or title before setting any field. The getters return the
 * stored values unchanged.
 */
package app.pepper.events.menu;

import kotlin.jvm.internal.Intrinsics;

public final class ActionHeader {
    public final ActionHeader.ActionType type;
    public final String title;
    public final boolean enabled;

    public final String getTitle() {
        return this.title;
    }

    public final ActionHeader.ActionType getType() {
        return this.type;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public ActionHeader(ActionHeader.ActionType type, String title, boolean enabled) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        this.type = type;
        this.title = title;
        this.enabled = enabled;
    }

    public static enum ActionType {
        USER_DETAILS,
        HISTORY,
        PAYMENT_METHODS,
        LOGOUT,
        PREFERENCES,
        SIGN_UP_BENEFITS;

        private ActionType() {
        }
    }
}
