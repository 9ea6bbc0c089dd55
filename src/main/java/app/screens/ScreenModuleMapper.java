/*
 * RxJava function that sorts a module's items in place through ScreenManager and returns the same
 * module. Input that is not a Module throws ClassCastException.
 */
package app.screens;

import io.reactivex.functions.Function;

public final class ScreenModuleMapper implements Function {
	public final ScreenManager screenManager;

	public ScreenModuleMapper(ScreenManager screenManager) {
		this.screenManager = screenManager;
	}

	@Override
	public final Object apply(Object obj) {
		com.dorvono.peppersdk.model.view.Module module = ((com.dorvono.peppersdk.model.view.Module) obj);
		screenManager.prepareModule(module);
		return module;
	}
}
