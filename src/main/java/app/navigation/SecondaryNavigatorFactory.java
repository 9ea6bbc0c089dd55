package app.navigation;

import app.ui.base.BaseMvpActivity;

import g.c.c_2;

import i.a.a_2;

/**
 * Builds a Navigator from the activity and a FragmentNavigator. Despite its name, busProvider
 * supplies the FragmentNavigator.
 */
public final class SecondaryNavigatorFactory implements c_2<Navigator> {
    public final a_2<BaseMvpActivity<?, ?>> activityProvider;
    public final a_2<FragmentNavigator> busProvider;

    public SecondaryNavigatorFactory(a_2<BaseMvpActivity<?, ?>> activityProvider, a_2<FragmentNavigator> busProvider) {
        this.activityProvider = activityProvider;
        this.busProvider = busProvider;
    }

    @Override
    public Navigator get() {
        return newInstance(this.activityProvider.get(), this.busProvider.get());
    }

    public static SecondaryNavigatorFactory create(a_2<BaseMvpActivity<?, ?>> activityProvider, a_2<FragmentNavigator> busProvider) {
        return new SecondaryNavigatorFactory(activityProvider, busProvider);
    }

    /**
     * Each call creates a new Navigator rather than reusing one.
     */
    public static Navigator newInstance(BaseMvpActivity<?, ?> baseMvpActivity, FragmentNavigator fragmentNavigator) {
        return new Navigator(baseMvpActivity, fragmentNavigator);
    }
}
