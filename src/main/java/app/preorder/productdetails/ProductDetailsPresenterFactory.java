/*
 * Dagger factory for ProductDetailsOC2Presenter. create wraps a PreOrderUseCase provider. Each
 * get() call asks that provider for a use case and passes it to newInstance, so every call builds
 * a new presenter.
 */
package app.preorder.productdetails;

import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;
import com.elnono.tenants.tenantname.features.preorder_oc2.productdetails.ProductDetailsOC2Presenter;

public final class ProductDetailsPresenterFactory implements dagger.internal.Factory<ProductDetailsOC2Presenter> {
    public final javax.inject.Provider<PreOrderUseCase> useCaseProvider;

    public ProductDetailsPresenterFactory(javax.inject.Provider<PreOrderUseCase> useCaseProvider) {
        this.useCaseProvider = useCaseProvider;
    }

    public static ProductDetailsPresenterFactory create(javax.inject.Provider<PreOrderUseCase> useCaseProvider) {
        return new ProductDetailsPresenterFactory(useCaseProvider);
    }

    @Override
    public ProductDetailsOC2Presenter get() {
        // Whether the provider returns a shared or a fresh use case depends on how it was bound;
        // this factory always builds a new presenter either way.
        return newInstance(this.useCaseProvider.get());
    }

    public static ProductDetailsOC2Presenter newInstance(PreOrderUseCase preOrderUseCase) {
        return new ProductDetailsOC2Presenter(preOrderUseCase);
    }
}
