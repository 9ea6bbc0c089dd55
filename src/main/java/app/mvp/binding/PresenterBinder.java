/*
 * Static helpers that inject dependencies into a checkout fragment by writing its fields directly,
 * so the fragment receives its payment options helper and tenant settings repository from outside.
 */
package app.mvp.binding;

import app.core.TenantSettingsRepository;
import checkout.presenter.CheckoutPresenter;
import checkout.presenter.CheckoutView;
import app.checkout.summary.PaymentOptionsHelper;

public final class PresenterBinder<
        PresenterView extends CheckoutView,
        Presenter extends CheckoutPresenter<PresenterView>
        > {
    public static <PresenterView extends CheckoutView,
            Presenter extends CheckoutPresenter<PresenterView>>
    void setConfig(BaseCheckoutFragment<PresenterView, Presenter> view, PaymentOptionsHelper config) {
        view.checkoutHelper = config;
    }

    public static <PresenterView extends CheckoutView,
            Presenter extends CheckoutPresenter<PresenterView>>
    void setCallbacks(BaseCheckoutFragment<PresenterView, Presenter> view, TenantSettingsRepository callbacks) {
        // The repository passed as callbacks is stored in configDataManager.
        view.configDataManager = callbacks;
    }
}
