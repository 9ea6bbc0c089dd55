/*
 * Dagger factory that exposes the deep-link activity as a BaseMvpActivity. get resolves the
 * activity provider and passes the result through EntryModule.provideActivity.
 */
package app.entry.launch;

import com.elnono.tenants.tenantname.features.deeplinks.DeepLinkCatcherActivity;

import app.ui.base.BaseMvpActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntryActivityFactory implements Factory<BaseMvpActivity<?, ?>> {
    public final EntryModule module;
    public final Provider<DeepLinkCatcherActivity> activityProvider;

    public EntryActivityFactory(EntryModule module2, Provider<DeepLinkCatcherActivity> activityProvider2) {
        this.module = module2;
        this.activityProvider = activityProvider2;
    }

    /**
     * checkNotNullFromProvides throws if the module returns null, so consumers never receive a
     * null activity.
     */
    public static BaseMvpActivity<?, ?> provideActivity(EntryModule module, DeepLinkCatcherActivity activity) {
        return Preconditions.checkNotNullFromProvides(module.provideActivity(activity));
    }

    public static EntryActivityFactory create(EntryModule module, Provider<DeepLinkCatcherActivity> activityProvider) {
        return new EntryActivityFactory(module, activityProvider);
    }

    @Override // javax.inject.Provider
    public BaseMvpActivity<?, ?> get() {
        return provideActivity(this.module, this.activityProvider.get());
    }
}
