/*
 * Ends the user session. It clears the API token, cancels everything through the notification
 * helper, removes all geofences and deletes the avatar temp files. It also logs out of Facebook
 * for Facebook users, marks the session logged out, and optionally relaunches the app.
 */
package app.core;

import android.content.Context;

import com.elnono.tenants.tenantname.managers.AvatarManager;

import app.cache.PreferenceStore;
import app.pepper.events.AppEvents;
import app.util.AppRestarter;

import com.facebook.login.LoginManager;
import com.squareup.otto.Subscribe;
import app.pepper.api.PepperApi;

public class LogoutHandler {

	public final GeofenceManager database;
	public final PreferenceStore session;
	public final Context context;
	public final NotificationHelper orderManager;
	public final AvatarManager avatarManager;

	public LogoutHandler(GeofenceManager geoStorage, AvatarManager avatarManager, PreferenceStore session,
						 Context context, NotificationHelper orderManager) {
		this.database = geoStorage;
		this.avatarManager = avatarManager;
		this.session = session;
		this.context = context;
		this.orderManager = orderManager;
	}

	/**
	 * Otto calls this when a SplashEvent is posted, and it logs out with a relaunch.
	 */
	@Subscribe
	public void onAuthError(AppEvents.SplashEvent e) {
		logout();
	}

	public void logout() {
		performLogout(true);
	}

	public void performLogout(boolean showSplash) {
		// nothing to do when no user is logged in
		if (!session.isLoggedIn()) return;

		PepperApi.setToken(null);
		orderManager.cancelAll();
		database.removeAllGeofences();
		avatarManager.clearTempFiles();

		if (session.isFacebookUser())
			LoginManager.getInstance().logOut();

		// Set only after the cleanup. The check at the start makes any later call do nothing.
		session.setLoggedIn(false);

		if (showSplash) AppRestarter.relaunch(context);
	}
}
