/*
 * Dagger factory for SplitBillPresenter that holds providers for the bill use case and the parent
 * presenter. Each get call pulls a value from both providers and passes them to newInstance, which
 * calls the constructor. The static create method builds the factory itself.
 */
package app.bill.split;

import app.bill.contract.BillPresenter;

import com.elnono.tenants.tenantname.features.bill.model.BillUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplitBillPresenterFactory implements Factory<SplitBillPresenter> {
    public final Provider<BillUseCase> billUseCaseProvider;
    public final Provider<BillPresenter> parentPresenterProvider;

    public SplitBillPresenterFactory(Provider<BillUseCase> billUseCaseProvider,
                                     Provider<BillPresenter> parentPresenterProvider) {
        this.billUseCaseProvider = billUseCaseProvider;
        this.parentPresenterProvider = parentPresenterProvider;
    }

    public static SplitBillPresenterFactory create(Provider<BillUseCase> billUseCaseProvider,
                                                   Provider<BillPresenter> parentPresenterProvider) {

        return new SplitBillPresenterFactory(billUseCaseProvider, parentPresenterProvider);
    }

    public static SplitBillPresenter newInstance(BillUseCase billUseCase,
                                                 BillPresenter parentPresenter) {

        return new SplitBillPresenter(billUseCase, parentPresenter);
    }

    @Override
    public SplitBillPresenter get() {

        // Each call constructs a separate presenter, and that presenter subscribes to the order
        // stream.
        return newInstance(billUseCaseProvider.get(), parentPresenterProvider.get());
    }
}
