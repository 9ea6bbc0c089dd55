package account.sections;

import app.cache.NavMenuBuilder;
import app.cache.PreferenceStore;

import g.c.c_2;
import i.a.a_2;

/**
 * Builds AccountSectionsPresenter from two providers. Each get() makes a new presenter, which
 * reads the login state and the user afresh.
 */
public final class AccountSectionsPresenterFactory implements c_2<AccountSectionsPresenter> {
    public final a_2<PreferenceStore> storageHelperProvider;
    public final a_2<NavMenuBuilder> accountSectionsProviderProvider;

    public AccountSectionsPresenterFactory(a_2<PreferenceStore> storageHelperProvider, a_2<NavMenuBuilder> accountSectionsProviderProvider) {
        this.storageHelperProvider = storageHelperProvider;
        this.accountSectionsProviderProvider = accountSectionsProviderProvider;
    }

    @Override
    public AccountSectionsPresenter get() {
        PreferenceStore storageHelper = storageHelperProvider.get();
        NavMenuBuilder accountSectionsProvider = accountSectionsProviderProvider.get();
        return newInstance(storageHelper, accountSectionsProvider);
    }

    public static AccountSectionsPresenterFactory create(a_2<PreferenceStore> storageHelperProvider, a_2<NavMenuBuilder> accountSectionsProviderProvider) {
        return new AccountSectionsPresenterFactory(storageHelperProvider, accountSectionsProviderProvider);
    }

    /**
     * Direct construction without providers, for callers that already hold both dependencies.
     */
    public static AccountSectionsPresenter newInstance(PreferenceStore storageHelper, NavMenuBuilder accountSectionsProvider) {
        return new AccountSectionsPresenter(storageHelper, accountSectionsProvider);
    }
}
