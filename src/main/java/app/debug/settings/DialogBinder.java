/*
 * Static setters that put dependencies into a DebugFragment's fields: setViewModel sets
 * configDataManager and setEventSink sets currentSession.
 */
package app.debug.settings;

import app.cache.LocationCache;
import app.core.TenantSettingsRepository;

public final class DialogBinder {
	public static void setViewModel(DebugFragment dialog, TenantSettingsRepository configDataManager) {
		dialog.configDataManager = configDataManager;
	}
	public static void setEventSink(DebugFragment dialog, LocationCache currentSession) {
		dialog.currentSession = currentSession;
	}
}
