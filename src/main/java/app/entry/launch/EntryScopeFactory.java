package app.entry.launch;

import app.ui.base.BasePresenter;
import app.ui.base.MvpView;

import g.c.Factory;
import g.c.Preconditions;

/**
 * Each get goes through EntryModule.provideScope, so every call yields a distinct
 * EntryScopeHolder.
 */
public final class EntryScopeFactory implements Factory<BasePresenter<MvpView>> {
    public final EntryModule module;

    public EntryScopeFactory(EntryModule module) {
        this.module = module;
    }

    public static EntryScopeFactory create(EntryModule module) {
        return new EntryScopeFactory(module);
    }

    public static BasePresenter<MvpView> provideScope(EntryModule module) {
        return Preconditions.e(module.provideScope());
    }

    @Override // i.a.Provider
    public BasePresenter<MvpView> get() {
        return provideScope(this.module);
    }
}
