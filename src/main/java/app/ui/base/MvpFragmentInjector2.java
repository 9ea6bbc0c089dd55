/*
 * Static setters that each assign one injected dependency directly to the matching public field of
 * an MvpFragment, with no checks. The fragment dereferences the presenter in onAttach, and the bus
 * in onResume, onPause and when reposting results, so both must be set before those callbacks. The
 * resource manager, storage helper, theme styler and navigator are stored for the fragment's
 * getters.
 */
package app.ui.base;

import app.cache.PreferenceStore;
import app.core.AppResources;
import app.module.ui.ThemeStyler;
import app.navigation.Navigator;

import com.squareup.otto.Bus;

public final class MvpFragmentInjector2<V extends MvpView, T extends BasePresenter<V>> {
    public static <V extends MvpView, T extends BasePresenter<V>> void setEventBus(MvpFragment<V, T> mvpFragment, Bus eventBus) {
        mvpFragment.eventBus = eventBus;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setNavigationCallback(MvpFragment<V, T> mvpFragment, Navigator navigator) {
        mvpFragment.navigationCallback = navigator;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setPresenter(MvpFragment<V, T> mvpFragment, T t) {
        mvpFragment.presenter = t;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setResourceManager(MvpFragment<V, T> mvpFragment, AppResources appResources) {
        mvpFragment.resourceManager = appResources;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setStorageHelper(MvpFragment<V, T> mvpFragment, PreferenceStore preferenceStore) {
        mvpFragment.storageHelper = preferenceStore;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setUiDecorator(MvpFragment<V, T> mvpFragment, ThemeStyler themeStyler) {
        mvpFragment.uiDecorator = themeStyler;
    }
}
