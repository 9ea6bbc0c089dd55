/*
 * Static setters that put each dependency of a BaseMvpFragment into its public field, one setter
 * per field, replacing any earlier value. presenter must be set during injection, because onAttach
 * calls presenter.setView right after; eventBus is needed from onResume on.
 */
package app.ui.base;

import dagger.android.DispatchingAndroidInjector;

import app.cache.PreferenceStore;
import app.core.AppResources;
import app.module.ui.ThemeStyler;
import app.navigation.Navigator;

/**
 * The class type parameters go unused; each method declares its own V and T.
 */
public final class MvpFragmentInjector<V extends MvpView, T extends BasePresenter<V>> {

    public static <V extends MvpView, T extends BasePresenter<V>> void setChildFragmentInjector(BaseMvpFragment<V, T> fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setEventBus(BaseMvpFragment<V, T> fragment, com.squareup.otto.Bus bus) {
        fragment.eventBus = bus;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setNavigationCallback(BaseMvpFragment<V, T> fragment, Navigator navigator) {
        fragment.navigationCallback = navigator;
    }

    /**
     * T matches the fragment's presenter type, so only a presenter built for that view type can be
     * assigned.
     */
    public static <V extends MvpView, T extends BasePresenter<V>> void setPresenter(BaseMvpFragment<V, T> fragment, T presenter) {
        fragment.presenter = presenter;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setResourceManager(BaseMvpFragment<V, T> fragment, AppResources resourceManager) {
        fragment.resourceManager = resourceManager;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setStorageHelper(BaseMvpFragment<V, T> fragment, PreferenceStore storageHelper) {
        fragment.storageHelper = storageHelper;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setUiDecorator(BaseMvpFragment<V, T> fragment, ThemeStyler themeStyler) {
        fragment.uiDecorator = themeStyler;
    }
}
