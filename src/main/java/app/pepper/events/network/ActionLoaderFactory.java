/*
 * Dagger factory for ActionLoader. Each get() pulls an AddOnService from the provider and builds a
 * new loader; the component decides whether the result is reused.
 */
package app.pepper.events.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActionLoaderFactory implements Factory<ActionLoader> {
    public final Provider<AddOnService> apiProvider;

    public ActionLoaderFactory(Provider<AddOnService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static ActionLoaderFactory create(Provider<AddOnService> apiProvider) {
        return new ActionLoaderFactory(apiProvider);
    }

    public static ActionLoader newInstance(AddOnService api) {
        return new ActionLoader(api);
    }

    @Override
    public ActionLoader get() {
        return newInstance(this.apiProvider.get());
    }
}
