/*
 * Lets a fragment take the back press; true means it consumed it.
 */
package app.navigation;

public interface BackPressHandler {
    boolean handleBackPress();
}
