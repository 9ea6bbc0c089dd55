/*
 * Dagger factory for JoinTabPinPresenter. get asks the parent presenter provider for an instance
 * on every call and wraps it in a new JoinTabPinPresenter, while newInstance builds one directly
 * from a given parent. Whether callers share one parent depends on the provider's binding.
 */
package tenant.tabs.join;

import app.tabs.start.OpenOrJoinTabPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinTabPinPresenterFactory implements Factory<JoinTabPinPresenter> {
    public final Provider<OpenOrJoinTabPresenter> parentPresenterProvider;

    public JoinTabPinPresenterFactory(Provider<OpenOrJoinTabPresenter> provider) {
        this.parentPresenterProvider = provider;
    }

    public static JoinTabPinPresenterFactory create(Provider<OpenOrJoinTabPresenter> provider) {
        return new JoinTabPinPresenterFactory(provider);
    }

    public static JoinTabPinPresenter newInstance(OpenOrJoinTabPresenter parentPresenter) {
        return new JoinTabPinPresenter(parentPresenter);
    }

    @Override
    public JoinTabPinPresenter get() {
        return newInstance(this.parentPresenterProvider.get());
    }
}
