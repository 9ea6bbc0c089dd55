/*
 * Dagger factory for the account sections presenter. It holds two providers, and on each get() it
 * takes a preference store and a menu builder from them and builds a new presenter through
 * newInstance. create and newInstance are static shortcuts over the two constructors.
 */
package account.sections;

import app.cache.NavMenuBuilder;
import app.cache.PreferenceStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountSectionsPresenterFactory implements Factory<AccountSectionsPresenter> {
    public final Provider<PreferenceStore> storageHelperProvider;
    public final Provider<NavMenuBuilder> accountSectionsProviderProvider;

    public AccountSectionsPresenterFactory(Provider<PreferenceStore> storageHelperProvider, Provider<NavMenuBuilder> accountSectionsProviderProvider) {
        this.storageHelperProvider = storageHelperProvider;
        this.accountSectionsProviderProvider = accountSectionsProviderProvider;
    }

    /**
     * The presenter reads the login state and the stored user inside its constructor, so the store
     * must already hold them when get() runs; after a later login, only a fresh get() reflects it.
     */
    @Override
    public AccountSectionsPresenter get() {
        PreferenceStore storageHelper = storageHelperProvider.get();
        NavMenuBuilder accountSectionsProvider = accountSectionsProviderProvider.get();
        return newInstance(storageHelper, accountSectionsProvider);
    }

    public static AccountSectionsPresenterFactory create(Provider<PreferenceStore> storageHelperProvider, Provider<NavMenuBuilder> accountSectionsProviderProvider) {
        return new AccountSectionsPresenterFactory(storageHelperProvider, accountSectionsProviderProvider);
    }

    public static AccountSectionsPresenter newInstance(PreferenceStore storageHelper, NavMenuBuilder accountSectionsProvider) {
        return new AccountSectionsPresenter(storageHelper, accountSectionsProvider);
    }
}
