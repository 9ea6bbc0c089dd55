/*
 * Dagger factory for the pre-order basket presenter. Each call to get takes a PreOrderUseCase from
 * the provider and builds a new presenter, so every get returns a separate instance with its own
 * item list and totals.
 */
package app.preorder.basket2;

import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreOrderBasketPresenterFactory implements Factory<PreOrderBasketPresenter> {
    public final Provider<PreOrderUseCase> useCaseProvider;

    @Override
    public PreOrderBasketPresenter get() {
        return newInstance(this.useCaseProvider.get());
    }

    public PreOrderBasketPresenterFactory(Provider<PreOrderUseCase> provider) {
        this.useCaseProvider = provider;
    }

    public static PreOrderBasketPresenterFactory create(Provider<PreOrderUseCase> provider) {
        return new PreOrderBasketPresenterFactory(provider);
    }

    /**
     * Builds a presenter straight from a given use case, without going through a provider.
     */
    public static PreOrderBasketPresenter newInstance(PreOrderUseCase preOrderUseCase) {
        return new PreOrderBasketPresenter(preOrderUseCase);
    }
}
