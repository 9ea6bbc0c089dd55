/*
 * Dagger factory for NativeScreenFragment2: one shared factory lives in Holder, and get builds a
 * new presenter on every call, so no two calls share an instance.
 */
package app.feature.nativescreen;

import dagger.internal.Factory;

public final class NativeScreenFragmentFactory implements Factory<NativeScreenFragment2> {
	public static final class Holder {
		public static final NativeScreenFragmentFactory INSTANCE = new NativeScreenFragmentFactory();
		
		public static NativeScreenFragmentFactory instance() {
			return INSTANCE;
		}
	}
	
	public static NativeScreenFragmentFactory getInstance() {
		return NativeScreenFragmentFactory.Holder.instance();
	}
	
	/**
	 * Static, so callers can build one without going through the factory instance.
	 */
	public static NativeScreenFragment2 create() {
		return new NativeScreenFragment2();
	}
	
	@Override
	public NativeScreenFragment2 get() {
		return create();
	}
}
