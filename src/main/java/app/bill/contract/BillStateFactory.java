/*
 * Dagger factory for BillPresenter2 that stores three providers. On each get() it resolves them
 * and passes the results to newInstance, which calls the BillPresenter2 constructor. Nothing is
 * resolved at construction, so a failing provider only surfaces when a presenter is requested.
 */
package app.bill.contract;

import com.elnono.tenants.tenantname.features.bill.model.BillUseCase;

import app.core.AppResources;
import app.core.ProgressDialogHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BillStateFactory implements Factory<BillPresenter2> {
    public final Provider<BillUseCase> billUseCaseProvider;
    public final Provider<ProgressDialogHelper> orderSourceProvider;
    public final Provider<AppResources> checkoutProvider;

    public BillStateFactory(Provider<BillUseCase> billUseCaseProvider, Provider<ProgressDialogHelper> orderSourceProvider, Provider<AppResources> checkoutProvider) {
        this.billUseCaseProvider = billUseCaseProvider;
        this.orderSourceProvider = orderSourceProvider;
        this.checkoutProvider = checkoutProvider;
    }

    public static BillStateFactory create(Provider<BillUseCase> billUseCaseProvider, Provider<ProgressDialogHelper> orderSourceProvider, Provider<AppResources> checkoutProvider) {
        return new BillStateFactory(billUseCaseProvider, orderSourceProvider, checkoutProvider);
    }

    /**
     * Lets callers build a presenter from ready instances without providers; each call creates a
     * new BillPresenter2.
     */
    public static BillPresenter2 newInstance(BillUseCase billUseCaseProvider, ProgressDialogHelper orderSourceProvider, AppResources checkoutProvider) {
        return new BillPresenter2(billUseCaseProvider, orderSourceProvider, checkoutProvider);
    }

    @Override
    public BillPresenter2 get() {
        // Arguments evaluate left to right, so the use-case provider is queried first.
        return newInstance(billUseCaseProvider.get(), orderSourceProvider.get(), checkoutProvider.get());
    }
}
