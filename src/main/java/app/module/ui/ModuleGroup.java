/*
 * Wraps a list of modules as one screen item whose screen type is always V4; the list is kept by
 * reference, so the public field and the getter both expose the caller's list.
 */
package app.module.ui;

import app.screens.ScreenType;
import app.screens.ScreenTypeProvider;

import java.util.List;

public class ModuleGroup implements ScreenTypeProvider {

    public final List<com.dorvono.peppersdk.model.view.Module> modules;

    public ModuleGroup(List<com.dorvono.peppersdk.model.view.Module> modules) {
        this.modules = modules;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.V4;
    }

    public List<com.dorvono.peppersdk.model.view.Module> getModules() {
        return this.modules;
    }
}
