/*
 * Contract shared by the engines that LayoutEngineFactory returns: createView builds one screen's
 * view from the inflater, parent, screen type and screen id.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.menu.listeners.ModuleViewFactory;
import app.screens.ScreenTypeProvider;

public interface ViewCreator {
    View createView(LayoutInflater inflater, ViewGroup parent, ScreenTypeProvider screenType, int screenId, ModuleViewFactory viewFactory);
}
