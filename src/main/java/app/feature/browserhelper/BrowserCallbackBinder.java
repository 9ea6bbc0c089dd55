/*
 * Static setter that assigns the theme styler to a BrowserActivity's uiDecorator field.
 */
package app.feature.browserhelper;

import com.elnono.tenants.tenantname.features.main.browser.BrowserActivity;

import app.module.ui.ThemeStyler;

public final class BrowserCallbackBinder {
	public static void bindCallback(BrowserActivity instance, ThemeStyler decorator) {
		instance.uiDecorator = decorator;
	}
}
