/*
 * Dagger injector for ConfigSettingsDialogFragment, with a nested factory interface that builds
 * it.
 */
package app.debug.settings;

import dagger.android.AndroidInjector;

import app.gdpr.injection.ConfigSettingsDialogFragment;

public interface FeatureComponent extends AndroidInjector<ConfigSettingsDialogFragment> {
    interface FeatureComponentBuilder extends AndroidInjector.Factory<ConfigSettingsDialogFragment> {
    }
}
