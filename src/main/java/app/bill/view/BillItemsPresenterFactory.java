/*
 * Dagger factory that builds a BillItemsPresenter from a use-case provider and a parent-presenter
 * provider, either through get or directly through the static newInstance.
 */
package app.bill.view;

import com.elnono.tenants.tenantname.features.bill.model.BillUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BillItemsPresenterFactory implements Factory<BillItemsPresenter> {

    /**
     * Only stores the providers; nothing is resolved until get is called.
     */
    public BillItemsPresenterFactory(Provider<BillUseCase> billUseCaseProvider,
                                     Provider<app.bill.contract.BillPresenter> parentPresenterProvider) {
        this.billUseCaseProvider = billUseCaseProvider;
        this.parentPresenterProvider = parentPresenterProvider;
    }

    public final javax.inject.Provider<BillUseCase> billUseCaseProvider;
    public final javax.inject.Provider<app.bill.contract.BillPresenter> parentPresenterProvider;

    public static app.bill.view.BillItemsPresenterFactory create(javax.inject.Provider<BillUseCase> billUseCaseProvider,
        javax.inject.Provider<app.bill.contract.BillPresenter> parentPresenterProvider) {
        return new app.bill.view.BillItemsPresenterFactory(billUseCaseProvider, parentPresenterProvider);
    }

    public static app.bill.view.BillItemsPresenter newInstance(BillUseCase billUseCase, app.bill.contract.BillPresenter parentPresenter) {
        return new app.bill.view.BillItemsPresenter(billUseCase, parentPresenter);
    }

    @Override
    public app.bill.view.BillItemsPresenter get(){
        // Pulls from both providers on every call, so each get builds a new presenter; whether the
        // use case and parent are shared depends on how those providers are bound.
        return newInstance(billUseCaseProvider.get(), parentPresenterProvider.get());
    }
}
