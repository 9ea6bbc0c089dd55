/*
 * Builds the view for a group of screen modules. It inflates a container layout, and for each
 * module in the group it creates a ModuleContainerView, feeds it the module data and stacks it
 * inside the container. Each container is wired with the shared settings, listeners, repository,
 * screen manager, event bus, preference store and tenant settings. The collaborators given to this
 * factory's constructor are handed unchanged to every container it creates.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.menu.listeners.ClickListenerFactory;
import app.screens.ScreenManager;
import app.screens.ScreenTypeProvider;
import app.module.ui.ModuleContainerView;
import app.module.ui.ModuleGroup;
import app.module.ui.TemplatedUiSettings;

import com.elnono.tenants.lostcoffee.R;

import com.squareup.otto.Bus;

public class ModuleViewFactory implements ViewCreator {

    public final TemplatedUiSettings moduleRouter;
    public final ClickListenerFactory moduleState;
    public final PepperRepository dataRepository;
    public final ScreenManager moduleOptions;
    public final Bus analytics;
    public final PreferenceStore storageHelper;
    public final TenantSettingsRepository configData;

    public ModuleViewFactory(final PreferenceStore storageHelper,
                             final ClickListenerFactory moduleState,
                             final TemplatedUiSettings moduleRouter,
                             final PepperRepository dataRepository,
                             final ScreenManager moduleOptions,
                             final Bus analytics,
                             final TenantSettingsRepository configData) {
        this.storageHelper = storageHelper;
        this.moduleRouter = moduleRouter;
        this.moduleState = moduleState;
        this.dataRepository = dataRepository;
        this.moduleOptions = moduleOptions;
        this.analytics = analytics;
        this.configData = configData;
    }

    @Override
    public View createView(final LayoutInflater inflater,
                           final ViewGroup parent,
                           final ScreenTypeProvider module,
                           final int position,
                           final app.menu.listeners.ModuleViewFactory menuItemListener) {
        // The module must be a ModuleGroup; any other ScreenTypeProvider makes this cast throw
        // ClassCastException. The position argument is not used.
        ModuleGroup moduleGroup = (ModuleGroup) module;

        // Inflated against parent so layout params apply, but not attached; the caller attaches
        // the returned view.
        ViewGroup view = (ViewGroup) inflater
                .inflate(R.layout.v4_fragment_layout, parent, false);
        ViewGroup modulesLayout = view.findViewById(sqip.cardentry.R.id.content);

        ModuleContainerView mod;
        for (com.dorvono.peppersdk.model.view.Module modItem : moduleGroup.getModules()) {
            // Each container gets its module id and the parent's context. onModuleUpdated then
            // binds the module data before the container is added to the layout.
            mod = new ModuleContainerView(modItem.getId(), moduleOptions, moduleRouter, moduleState, menuItemListener, storageHelper,
                    dataRepository, analytics, configData, parent.getContext());

            mod.onModuleUpdated(modItem);
            // Modules fill the width and stack in list order.
            modulesLayout.addView(mod, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return view;
    }
}
