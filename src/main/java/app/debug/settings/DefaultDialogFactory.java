/*
 * Dagger factory for DefaultDialog: one shared factory lives in Holder, and get builds a new
 * DefaultDialog on every call.
 */
package app.debug.settings;

import dagger.internal.Factory;

public final class DefaultDialogFactory implements Factory<DefaultDialog> {
	/**
	 * Class loading defers INSTANCE until first use.
	 */
	public static final class Holder {
		public static final DefaultDialogFactory INSTANCE = new DefaultDialogFactory();
		
		public static DefaultDialogFactory instance() {
			return INSTANCE;
		}
	}
	
	public static DefaultDialogFactory getInstance() {
		return Holder.instance();
	}
	
	public static DefaultDialog create() {
		return new DefaultDialog();
	}
	
	@Override
	public DefaultDialog get() {
		return create();
	}
}
