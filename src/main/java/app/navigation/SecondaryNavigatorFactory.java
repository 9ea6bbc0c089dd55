/*
 * Dagger factory that builds a Navigator from an activity provider and a FragmentNavigator
 * provider.
 */
package app.navigation;

import app.ui.base.BaseMvpActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecondaryNavigatorFactory implements Factory<Navigator> {
    public final Provider<BaseMvpActivity<?, ?>> activityProvider;
    /**
     * Supplies the FragmentNavigator passed to the Navigator constructor.
     */
    public final Provider<FragmentNavigator> busProvider;

    public SecondaryNavigatorFactory(Provider<BaseMvpActivity<?, ?>> activityProvider, Provider<FragmentNavigator> busProvider) {
        this.activityProvider = activityProvider;
        this.busProvider = busProvider;
    }

    @Override
    public Navigator get() {
        // Each call asks both providers and builds a new Navigator, so the Navigator shares a
        // FragmentNavigator with other users only if that provider returns a shared instance.
        return newInstance(this.activityProvider.get(), this.busProvider.get());
    }

    public static SecondaryNavigatorFactory create(Provider<BaseMvpActivity<?, ?>> activityProvider, Provider<FragmentNavigator> busProvider) {
        return new SecondaryNavigatorFactory(activityProvider, busProvider);
    }

    public static Navigator newInstance(BaseMvpActivity<?, ?> baseMvpActivity, FragmentNavigator fragmentNavigator) {
        return new Navigator(baseMvpActivity, fragmentNavigator);
    }
}
