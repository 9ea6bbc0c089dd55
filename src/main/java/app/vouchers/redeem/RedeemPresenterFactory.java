package app.vouchers.redeem;

import app.cache.PepperRepository;
import app.core.ProgressDialogHelper;

import g.c.c_2;

import i.a.a_2;

/**
 * Each get() builds a new presenter from whatever both providers currently return.
 */
public final class RedeemPresenterFactory implements c_2<RedeemPresenterImpl> {
    public final a_2<PepperRepository> voucherRepositoryProvider;

    public final a_2<ProgressDialogHelper> stringResourcesProvider;

    public RedeemPresenterFactory(a_2<PepperRepository> voucherRepositoryProvider, a_2<ProgressDialogHelper> stringResourcesProvider) {
        this.voucherRepositoryProvider = voucherRepositoryProvider;
        this.stringResourcesProvider = stringResourcesProvider;
    }

    @Override
    public RedeemPresenterImpl get() {
        return newInstance(voucherRepositoryProvider.get(), stringResourcesProvider.get());
    }

    /**
     * Only wraps the two providers; no presenter is built until get() is called.
     */
    public static RedeemPresenterFactory create(a_2<PepperRepository> voucherRepositoryProvider, a_2<ProgressDialogHelper> stringResourcesProvider) {
        return new RedeemPresenterFactory(voucherRepositoryProvider, stringResourcesProvider);
    }

    /**
     * Builds a presenter directly from the given instances, without going through any provider.
     */
    public static RedeemPresenterImpl newInstance(PepperRepository voucherRepository, ProgressDialogHelper stringResources) {
        return new RedeemPresenterImpl(voucherRepository, stringResources);
    }
}
