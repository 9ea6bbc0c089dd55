/*
 * Static setters that each write one injected dependency directly into the matching public field
 * of an MvpDialogFragment. No checks are made; each call simply overwrites the field. The
 * presenter must be set by the time onAttach uses it, the bus by onResume, and the theme styler by
 * onCreateView. The resource manager, storage helper and navigator are held for other code to
 * read.
 */
package app.ui.base;

import app.cache.PreferenceStore;
import app.core.AppResources;
import app.module.ui.ThemeStyler;
import app.navigation.Navigator;

import com.squareup.otto.Bus;

public final class MvpDialogFragmentInjector<V extends MvpView, T extends BasePresenter<V>> {
    public static <V extends MvpView, T extends BasePresenter<V>> void setEventBus(MvpDialogFragment<V, T> dialogFragment, Bus eventBus) {
        dialogFragment.eventBus = eventBus;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setNavigationCallback(MvpDialogFragment<V, T> dialogFragment, Navigator navigator) {
        dialogFragment.navigationCallback = navigator;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setPresenter(MvpDialogFragment<V, T> dialogFragment, T t) {
        dialogFragment.presenter = t;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setResourceManager(MvpDialogFragment<V, T> dialogFragment, AppResources appResources) {
        dialogFragment.resourceManager = appResources;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setStorageHelper(MvpDialogFragment<V, T> dialogFragment, PreferenceStore preferenceStore) {
        dialogFragment.storageHelper = preferenceStore;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setUiDecorator(MvpDialogFragment<V, T> dialogFragment, ThemeStyler themeStyler) {
        dialogFragment.uiDecorator = themeStyler;
    }
}
