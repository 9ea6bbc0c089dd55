/*
 * A Dagger factory that builds a RedeemPresenterImpl from a PepperRepository provider and a
 * ProgressDialogHelper provider. It keeps the providers rather than their values, and the static
 * newInstance allows building without providers.
 */
package app.vouchers.redeem;

import app.cache.PepperRepository;
import app.core.ProgressDialogHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RedeemPresenterFactory implements Factory<RedeemPresenterImpl> {
    public final Provider<PepperRepository> voucherRepositoryProvider;

    public final Provider<ProgressDialogHelper> stringResourcesProvider;

    public RedeemPresenterFactory(Provider<PepperRepository> voucherRepositoryProvider, Provider<ProgressDialogHelper> stringResourcesProvider) {
        this.voucherRepositoryProvider = voucherRepositoryProvider;
        this.stringResourcesProvider = stringResourcesProvider;
    }

    @Override
    public RedeemPresenterImpl get() {
        // Both providers are queried on every get, so each presenter receives whatever instances
        // they supply at that moment.
        return newInstance(voucherRepositoryProvider.get(), stringResourcesProvider.get());
    }

    public static RedeemPresenterFactory create(Provider<PepperRepository> voucherRepositoryProvider, Provider<ProgressDialogHelper> stringResourcesProvider) {
        return new RedeemPresenterFactory(voucherRepositoryProvider, stringResourcesProvider);
    }

    public static RedeemPresenterImpl newInstance(PepperRepository voucherRepository, ProgressDialogHelper stringResources) {
        return new RedeemPresenterImpl(voucherRepository, stringResources);
    }
}
