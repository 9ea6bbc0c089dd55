package app.mobile.tenant.core.utils;

import android.view.MenuItem;

import app.net.function.Consumer2;

/**
 * Menu helpers.
 */
public final class MenuUtils {
    private MenuUtils() {
    }

    /**
     * Hands the item to the action, or does nothing when the menu has no such item (null).
     */
    public static void withItem(MenuItem item, Consumer2<MenuItem> action) {
        if (item != null) {
            action.accept(item);
        }
    }
}
