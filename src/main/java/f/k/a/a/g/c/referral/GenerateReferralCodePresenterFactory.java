/*
 * Dagger factory that builds a new GenerateReferralCodePresenter on every get(), reading the
 * repository and dialog helper from their providers at that moment. createFactory wraps the two
 * providers, and createInstance is the plain constructor path that get() uses.
 */
package f.k.a.a.g.c.referral;

import app.cache.PepperRepository;
import app.core.ProgressDialogHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenerateReferralCodePresenterFactory implements Factory<GenerateReferralCodePresenter> {

    public final Provider<PepperRepository> referralServiceProvider;
    public final Provider<ProgressDialogHelper> dialogManagerProvider;

    public GenerateReferralCodePresenterFactory(Provider<PepperRepository> referralServiceProvider, Provider<ProgressDialogHelper> dialogManagerProvider) {
        this.referralServiceProvider = referralServiceProvider;
        this.dialogManagerProvider = dialogManagerProvider;
    }

    public static GenerateReferralCodePresenterFactory createFactory(Provider<PepperRepository> referralServiceProvider, Provider<ProgressDialogHelper> dialogManagerProvider) {
        return new GenerateReferralCodePresenterFactory(referralServiceProvider, dialogManagerProvider);
    }

    public static GenerateReferralCodePresenter createInstance(PepperRepository referralService, ProgressDialogHelper dialogManager) {
        return new GenerateReferralCodePresenter(referralService, dialogManager);
    }

    @Override
    public GenerateReferralCodePresenter get() {
        // No instance is cached here, so each call yields a fresh presenter; any sharing must come
        // from the providers or the component.
        return createInstance(referralServiceProvider.get(), dialogManagerProvider.get());
    }
}
