/*
 * Kinds of screens, each paired with the class that builds its view. BESPOKE carries Class.class.
 */
package app.screens;

import app.core.ModuleViewFactory;
import app.core.SimpleLayoutBuilder;

public enum ScreenType {
	BESPOKE(Class.class),
	V4(ModuleViewFactory.class),
	SIMPLE(SimpleLayoutBuilder.class),
	;

	@SuppressWarnings("rawtypes")
	public final Class viewClass;

	@SuppressWarnings("rawtypes")
	ScreenType(Class viewClass) {
		this.viewClass = viewClass;
	}

}
