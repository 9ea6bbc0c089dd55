/*
 * ModuleGroup with an empty module list that reports SIMPLE. ScreenManager registers it for simple
 * fixed declarations.
 */
package app.screens.simple;

import app.module.ui.ModuleGroup;
import app.screens.ScreenType;

import kotlin.collections.CollectionsKt;

public final class SimpleScreenConfig extends ModuleGroup {
	public SimpleScreenConfig() {
		super(CollectionsKt.emptyList());
	}

	@Override
	public ScreenType getScreenType() {
		return ScreenType.SIMPLE;
	}
}
