/*
 * Dagger factory that builds a FragmentNavigator for the activity supplied by its provider.
 */
package app.navigation;

import app.ui.base.BaseMvpActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentNavigatorFactory implements Factory<FragmentNavigator> {
    public final Provider<BaseMvpActivity<?, ?>> activityProvider;

    public FragmentNavigatorFactory(Provider<BaseMvpActivity<?, ?>> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public FragmentNavigator get() {
        // Builds a new navigator on each call. Building one registers a back-stack listener on
        // that activity's fragment manager.
        return newInstance(this.activityProvider.get());
    }

    public static FragmentNavigatorFactory create(Provider<BaseMvpActivity<?, ?>> activityProvider) {
        return new FragmentNavigatorFactory(activityProvider);
    }

    public static FragmentNavigator newInstance(BaseMvpActivity<?, ?> baseMvpActivity) {
        return new FragmentNavigator(baseMvpActivity);
    }
}
