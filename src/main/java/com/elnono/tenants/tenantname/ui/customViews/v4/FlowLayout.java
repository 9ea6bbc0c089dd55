package com.elnono.tenants.tenantname.ui.customViews.v4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvono.peppersdk.model.view.Module;
import com.dorvono.peppersdk.model.view.ModuleType;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.TenantSettingsRepository;
import app.menu.listeners.ModuleRenderer;
import app.menu.listeners.ModuleViewFactory;

/**
 * Renders a module of LayoutType.FLOW, one that shows a single view of its own rather than a
 * carousel of items: the Secret DJ module.
 */
public class FlowLayout extends LinearLayout implements ModuleRenderer {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public ViewGroup getContainer() {
        return this;
    }

    @Override
    public void bindModule(Module module, ModuleViewFactory viewFactory, PreferenceStore preferenceStore, PepperRepository pepperRepository, TenantSettingsRepository tenantSettingsRepository) {
        if (module.getType() == ModuleType.SECRET_DJ) {
            addView(viewFactory.createSecretDjView(this));
        }
    }
}
