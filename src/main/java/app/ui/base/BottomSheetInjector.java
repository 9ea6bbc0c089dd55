/*
 * Static setters that write each dependency into the public field of a
 * BaseMvpBottomSheetDialogFragment. These fields must be set before the show callback, onResume or
 * androidInjector first read uiDecorator, eventBus or childFragmentInjector.
 */
package app.ui.base;

import dagger.android.DispatchingAndroidInjector;

import app.cache.PreferenceStore;
import app.core.AppResources;
import app.module.ui.ThemeStyler;

public final class BottomSheetInjector {

    /**
     * This injector is the one androidInjector hands out for the sheet's child fragments.
     */
    public static void setChildFragmentInjector(BaseMvpBottomSheetDialogFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    public static void setEventBus(BaseMvpBottomSheetDialogFragment fragment, com.squareup.otto.Bus bus) {
        fragment.eventBus = bus;
    }

    public static void setResourceManager(BaseMvpBottomSheetDialogFragment fragment, AppResources resourceManager) {
        fragment.resourceManager = resourceManager;
    }

    public static void setStorageHelper(BaseMvpBottomSheetDialogFragment fragment, PreferenceStore storageHelper) {
        fragment.storageHelper = storageHelper;
    }

    public static void setUiDecorator(BaseMvpBottomSheetDialogFragment fragment, ThemeStyler theme) {
        fragment.uiDecorator = theme;
    }
}
