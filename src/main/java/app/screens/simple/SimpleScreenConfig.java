package app.screens.simple;

import app.module.ui.ModuleGroup;
import app.screens.ScreenType;

import k.x.k_2;

/**
 * Registered for SIMPLE_FIXED declarations; reports SIMPLE regardless of the modules it holds.
 */
public final class SimpleScreenConfig extends ModuleGroup {
	public SimpleScreenConfig() {
		super(k_2.e());
	}

	@Override
	public ScreenType getScreenType() {
		return ScreenType.SIMPLE;
	}
}
