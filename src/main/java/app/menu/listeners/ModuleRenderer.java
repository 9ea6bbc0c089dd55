/*
 * Contract for a renderer that exposes its container ViewGroup and binds one Module using a
 * ModuleViewFactory plus the given repositories.
 */
package app.menu.listeners;

import android.view.ViewGroup;

import com.dorvono.peppersdk.model.view.Module;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.TenantSettingsRepository;

public interface ModuleRenderer {

    ViewGroup getContainer();

    void bindModule(Module module, ModuleViewFactory viewFactory, PreferenceStore userState, PepperRepository menuProvider, TenantSettingsRepository clock);
}
