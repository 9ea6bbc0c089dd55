/*
 * Creates a fragment's view. It looks up the screen registered for the fragment's class, asks the
 * layout-engine factory for an engine suited to that screen, and delegates view creation to that
 * engine.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.menu.listeners.ModuleViewFactory;
import app.screens.ScreenTypeProvider;
import app.screens.bespoke.BespokeScreenTypeProvider;

public class FragmentViewCreator {

	public final app.module.ui.TemplatedUiSettings fragments;
	public final LayoutEngineFactory renderers;

	public FragmentViewCreator(LayoutEngineFactory renderers, app.module.ui.TemplatedUiSettings fragments) {
		this.renderers = renderers;
		this.fragments = fragments;
	}

	public View createView(LayoutInflater inflater, ViewGroup container, Fragment fragment, int position, ModuleViewFactory moduleViewFactory) {
		// A fragment whose class is not registered falls back to a BespokeScreenTypeProvider.
		ScreenTypeProvider menuFragment = fragments.hasScreen(fragment.getClass()) ?
				fragments.getScreen(fragment.getClass()) : new BespokeScreenTypeProvider();
		return renderers.createLayoutEngine(menuFragment).createView(
				inflater, container, menuFragment, position, moduleViewFactory);
	}
}
