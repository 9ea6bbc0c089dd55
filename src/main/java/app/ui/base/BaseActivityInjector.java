/*
 * Assigns each dependency of a BaseMvpActivity by writing it straight into the activity's public
 * field, with one static setter per field and no checks. The activity reads presenter, uiDecorator
 * and globalEventHandler in onCreate, and eventBus and logoutManager in onStart, so the matching
 * setters have to run before those callbacks or the reads hit null. Calling a setter again simply
 * replaces the earlier value.
 */
package app.ui.base;

import com.elnono.tenants.tenantname.managers.GlobalEventHandler;

import app.cache.PreferenceStore;
import app.core.LogoutHandler;
import app.module.ui.TemplatedUiSettings;
import app.module.ui.ThemeStyler;
import app.navigation.FragmentNavigator;
import app.navigation.Navigator;

/**
 * The class type parameters are not used; each setter declares its own V and T, so it binds to
 * whatever activity is passed in.
 */
public final class BaseActivityInjector<V extends MvpView, T extends BasePresenter<V>> {
    public static <V extends MvpView, T extends BasePresenter<V>> void setEventBus(BaseMvpActivity<V, T> activity, com.squareup.otto.Bus eventBus) {
        activity.eventBus = eventBus;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setNavigationManager(BaseMvpActivity<V, T> activity, FragmentNavigator navigationManager) {
        activity.fragmentNavigationManager = navigationManager;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setGlobalEventHandler(BaseMvpActivity<V, T> activity, GlobalEventHandler globalEventHandler) {
        activity.globalEventHandler = globalEventHandler;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setLogoutManager(BaseMvpActivity<V, T> activity, LogoutHandler logoutHandler) {
        activity.logoutManager = logoutHandler;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setNavigationCallback(BaseMvpActivity<V, T> activity, Navigator navigator) {
        activity.navigationCallback = navigator;
    }

    /**
     * T ties the presenter to the activity's own presenter type, so a presenter built for a
     * different view type is rejected at compile time.
     */
    public static <V extends MvpView, T extends BasePresenter<V>> void setPresenter(BaseMvpActivity<V, T> activity, T presenter) {
        activity.presenter = presenter;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setStorageHelper(BaseMvpActivity<V, T> activity, PreferenceStore preferenceStore) {
        activity.storageHelper = preferenceStore;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setTheme(BaseMvpActivity<V, T> activity, TemplatedUiSettings theme) {
        activity.uiTheme = theme;
    }

    public static <V extends MvpView, T extends BasePresenter<V>> void setUiDecorator(BaseMvpActivity<V, T> activity, ThemeStyler themeStyler) {
        activity.uiDecorator = themeStyler;
    }
}
