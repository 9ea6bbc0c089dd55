/*
 * Static setter that assigns the placeholder resolver to a NativeScreenFragment's urlWrapManager
 * field.
 */
package app.feature.nativescreen;

import app.core.PlaceholderResolver;

public final class NativeFragmentInjector {
	public static void setUrlWrapManager(NativeScreenFragment instance, PlaceholderResolver wrapManager) {
		instance.urlWrapManager = wrapManager;
	}
}
