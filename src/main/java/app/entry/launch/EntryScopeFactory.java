/*
 * Dagger factory for the entry scope presenter. get delegates to EntryModule.provideScope, which
 * builds a fresh EntryScopeHolder, and checkNotNullFromProvides rejects a null result.
 */
package app.entry.launch;

import app.ui.base.BasePresenter;
import app.ui.base.MvpView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EntryScopeFactory implements Factory<BasePresenter<MvpView>> {
    public final EntryModule module;

    public EntryScopeFactory(EntryModule module) {
        this.module = module;
    }

    public static EntryScopeFactory create(EntryModule module) {
        return new EntryScopeFactory(module);
    }

    public static BasePresenter<MvpView> provideScope(EntryModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideScope());
    }

    @Override // javax.inject.Provider
    public BasePresenter<MvpView> get() {
        return provideScope(this.module);
    }
}
