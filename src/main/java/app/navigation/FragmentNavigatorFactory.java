package app.navigation;

import app.ui.base.BaseMvpActivity;

import g.c.c_2;

import i.a.a_2;

/**
 * Every get() builds a new FragmentNavigator, and each one registers its own back stack listener.
 */
public final class FragmentNavigatorFactory implements c_2<FragmentNavigator> {
    public final a_2<BaseMvpActivity<?, ?>> activityProvider;

    public FragmentNavigatorFactory(a_2<BaseMvpActivity<?, ?>> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public FragmentNavigator get() {
        return newInstance(this.activityProvider.get());
    }

    public static FragmentNavigatorFactory create(a_2<BaseMvpActivity<?, ?>> activityProvider) {
        return new FragmentNavigatorFactory(activityProvider);
    }

    public static FragmentNavigator newInstance(BaseMvpActivity<?, ?> baseMvpActivity) {
        return new FragmentNavigator(baseMvpActivity);
    }
}
