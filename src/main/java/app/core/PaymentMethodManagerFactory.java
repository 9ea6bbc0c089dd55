/*
 * Dagger factory for PaymentMethodManager. create keeps providers for a CardObtainerFactory and a
 * CardManagerFactory. Each get call takes one of each and builds a new manager through
 * newInstance, passing the obtainer factory first and the card manager factory second, as the
 * constructor expects.
 */
package app.core;

import app.payment.cards.CardManagerFactory;
import payment.card.obtainer.CardObtainerFactory;

import com.elnono.tenants.tenantname.managers.PaymentMethodManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentMethodManagerFactory implements Factory<PaymentMethodManager> {
    /**
     * Supplies the card obtainer factory passed as the manager's first constructor argument.
     */
    public final Provider<CardObtainerFactory> repoProvider;
    public final Provider<CardManagerFactory> gatewayProvider;

    public PaymentMethodManagerFactory(Provider<CardObtainerFactory> repoProvider,
                              Provider<CardManagerFactory> gatewayProvider) {
        this.repoProvider = repoProvider;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public PaymentMethodManager get() {
        return newInstance(
                this.repoProvider.get(), this.gatewayProvider.get());
    }

    public static PaymentMethodManager newInstance(
            CardObtainerFactory repo, CardManagerFactory gateway) {
        return new PaymentMethodManager(repo, gateway);
    }

    public static PaymentMethodManagerFactory create(
            Provider<CardObtainerFactory> repoProvider,
            Provider<CardManagerFactory> gatewayProvider) {
        return new PaymentMethodManagerFactory(repoProvider, gatewayProvider);
    }
}
