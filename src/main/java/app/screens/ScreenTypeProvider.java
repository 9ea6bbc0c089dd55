/*
 * Lets a registered screen report which ScreenType renders it.
 */
package app.screens;

public interface ScreenTypeProvider {
	ScreenType getScreenType();
}
