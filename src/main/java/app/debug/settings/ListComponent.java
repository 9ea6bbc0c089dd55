/*
 * Dagger injector for LocalizationDialogFragment, with a nested factory interface that builds it.
 */
package app.debug.settings;

import dagger.android.AndroidInjector;

import app.debug.settings.localization.LocalizationDialogFragment;

public interface ListComponent extends AndroidInjector<LocalizationDialogFragment> {

    interface ListComponentBuilder extends AndroidInjector.Factory<LocalizationDialogFragment> {
    }
}
