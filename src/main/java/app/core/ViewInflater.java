/*
 * Implements ViewCreator by plain layout inflation and ignores the screen type provider and module
 * view factory arguments.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.screens.ScreenTypeProvider;
import app.menu.listeners.ModuleViewFactory;

public class ViewInflater implements ViewCreator {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root, ScreenTypeProvider screenTypeProvider, int layout, ModuleViewFactory screenLeadListener) {
        // With attachToRoot false, root only supplies layout params.
        return inflater.inflate(layout, root, false);
    }
}
