/*
 * Holds the colour palette and screen registry for templated screens, all built from one
 * UIProperties object. The constructor and updateProperties both call computeColours, which parses
 * the hex strings and derives dimmed, faded and adjusted variants into public int fields; the
 * getters only return those fields. The screen registry maps a fragment class to its
 * ScreenTypeProvider and is filled through putScreen. Because a screen registration usually comes
 * with a properties update, the palette follows the most recent properties passed in.
 */
package app.module.ui;

import androidx.fragment.app.Fragment;

import com.dorvono.peppersdk.model.view.UIProperties;


import app.screens.ScreenTypeProvider;
import app.util.ColorUtils;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Colours and screen registrations derived from the templated UI properties.
 */
public class TemplatedUiSettings {


	/**
	 * Keyed by fragment class; getScreen returns null for a class that was never registered, so
	 * callers can check hasScreen first.
	 */
	public final Map<Class, ScreenTypeProvider> screenRegistry = new HashMap<>();
	public UIProperties properties;

	public int anchorTextColour, anchorTextDimmed;
	public int anchorBackgroundColour, anchorBackgroundDarkened;
	public int anchorTitleColour, anchorTitleDimmed;
	public int anchorBackgroundAdjusted;

	public int tintColour;

	public int primaryActionTextColour, primaryActionBackgroundColour;
	public int borderColour, primaryActionTextFaded;
	public int disabledColour;
	public int primaryActionBackgroundDimmed;
	public int secondaryBorderColour;
	public int primaryActionShadowColour;

	public boolean useRoundedCorners;

	/**
	 * Colours are computed straight away, so every getter has a value as soon as construction
	 * returns, unless a parse fails.
	 */
	public TemplatedUiSettings(UIProperties props) {
		this.properties = props;
		computeColours();
	}

	public void putScreen(Class screenClass, ModuleGroup screen) {
		screenRegistry.put(screenClass, screen);
	}

	public ScreenTypeProvider getScreen(Class<? extends Fragment> screenClass) {
		return screenRegistry.get(screenClass);
	}

	public int getAnchorBackgroundDarkened() {
		return anchorBackgroundDarkened;
	}

	public int getAnchorBackgroundColour() {
		return anchorBackgroundColour;
	}

	public int getAnchorTextColour() {
		return anchorTextColour;
	}

	public int getAnchorTextDimmed() {
		return anchorTextDimmed;
	}

	public int getAnchorTitleColour() {
		return anchorTitleColour;
	}

	public int getAnchorTitleDimmed() {
		return anchorTitleDimmed;
	}

	public int getAnchorBackgroundAdjusted() {
		return anchorBackgroundAdjusted;
	}

	public int getPrimaryActionBackgroundColour() {
		return primaryActionBackgroundColour;
	}

	public int getBorderColour() {
		return borderColour;
	}

	public int getPrimaryActionTextFaded() {
		return primaryActionTextFaded;
	}

	public int getPrimaryActionTextColour() {
		return primaryActionTextColour;
	}

	public int getDisabledColour() {
		return disabledColour;
	}

	public int getPrimaryActionBackgroundDimmed() {
		return primaryActionBackgroundDimmed;
	}

	public int getSecondaryBorderColour() {
		return secondaryBorderColour;
	}

	public int getPrimaryActionShadowColour() {
		return primaryActionShadowColour;
	}

	public int getTintColour() {
		return tintColour;
	}

	public UIProperties getProperties() {
		return properties;
	}

	public boolean hasScreen(Class<? extends Fragment> screenClass) {
		return screenRegistry.containsKey(screenClass);
	}

	public boolean isUseRoundedCorners() {
		return useRoundedCorners;
	}

	/**
	 * Marked final because the constructor calls it, so a subclass cannot override it and run
	 * before its own fields are set. If one parse throws IllegalArgumentException, the fields set
	 * before it keep their new values and the later ones keep their old values, or 0 on the first
	 * run.
	 */
	public final void computeColours() {
		try {
			tintColour = ColorUtils.parseHexColor(properties.getTintColour());

			// anchorTextColour is assigned inside this expression; the title fallback and the
			// dark-background blend further down read it, so this line has to run first.
			anchorTextDimmed = ColorUtils.withAlpha(anchorTextColour = ColorUtils.parseHexColor(properties.getAnchorTextColour()), 0.3f);
			anchorBackgroundDarkened = ColorUtils.withAlpha(anchorBackgroundColour = ColorUtils.parseHexColor(properties.getAnchorBackgroundColour()), 0.9f);

			// When there is no title colour, the title uses the anchor text colour, and its dimmed
			// form below has the same 0.3 alpha.
			anchorTitleColour = properties.getAnchorTitleTextColour() != null
							? ColorUtils.parseHexColor(properties.getAnchorTitleTextColour())
							: anchorTextColour;

			anchorTitleDimmed = ColorUtils.withAlpha(anchorTitleColour, 0.3f);

			primaryActionTextColour = ColorUtils.parseHexColor(properties.getPrimaryActionTextColour());
			disabledColour = ColorUtils.parseHexColor("#a5a5a5");

			primaryActionBackgroundColour = ColorUtils.parseHexColor(properties.getPrimaryActionBackgroundColour());
			primaryActionTextFaded = ColorUtils.scaleBrightness(primaryActionTextColour, 0.1f);

			borderColour = ColorUtils.parseHexColor("#dfdfdf");

			primaryActionBackgroundDimmed  = ColorUtils.withAlpha(primaryActionBackgroundColour, 0.1f);
			// The shadow is built from the already dimmed background, so the step above must come
			// first.
			primaryActionShadowColour = ColorUtils.scaleBrightness(primaryActionBackgroundDimmed, 0.1f);

			secondaryBorderColour = ColorUtils.parseHexColor("#dfdfdf");

			useRoundedCorners = properties.isUseRoundedCorners();

			// Very dark backgrounds are lightened by blending 10% toward the anchor text colour.
			// For example, black (luminance 0) with white text gives roughly RGB 26,26,26. Other
			// backgrounds are used as they are.
			if (androidx.core.graphics.ColorUtils.calculateLuminance(anchorBackgroundColour) < 0.05) {
				anchorBackgroundAdjusted = androidx.core.graphics.ColorUtils.blendARGB(anchorBackgroundColour, anchorTextColour, 0.1f);
			} else {
				anchorBackgroundAdjusted = anchorBackgroundColour;
			}


		} catch (IllegalArgumentException e) {
			Logger.logError("TemplatedUiSettings", "Could not parse colour: " + e.getMessage(), null);
		}
	}

	public void updateProperties(UIProperties properties) {
		this.properties = properties;
		computeColours();
	}
}
