/*
 * Builds the card obtainer that matches the tenant's configured payments provider. The fields
 * together cover every collaborator the four obtainers need, and every field is used by at least
 * one case. createObtainer reads the provider again on each call and passes each obtainer only the
 * subset its constructor takes.
 */
package payment.card.obtainer;

import com.elnono.tenants.tenantname.features.main.payments.addmethod.obtainer.BraintreeCardObtainer;
import com.elnono.tenants.tenantname.features.main.payments.addmethod.obtainer.JudoCardObtainer;
import com.elnono.tenants.tenantname.features.main.payments.addmethod.obtainer.SquareCardObtainer;

import app.ui.base.BaseMvpActivity;
import app.core.PaymentSdkManager;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.cache.PepperRepository;
import app.util.ErrorHandler;

public final class CardObtainerFactory {
    public final TenantSettingsRepository configDataManager;
    public final BaseMvpActivity<?, ?> activity;
    public final PaymentSdkManager paymentSdkHelper;
    public final com.squareup.otto.Bus bus;
    public final ErrorHandler rxUtils;
    public final ProgressDialogHelper uiLoadingManager;
    public final PepperRepository sdkHelper;

    public CardObtainerFactory(TenantSettingsRepository configDataManager, BaseMvpActivity<?, ?> activity, PaymentSdkManager paymentSDKHelper, com.squareup.otto.Bus bus, ErrorHandler rxUtils, ProgressDialogHelper uiLoadingManager, PepperRepository sdkHelper) {
        this.configDataManager = configDataManager;
        this.activity = activity;
        this.paymentSdkHelper = paymentSDKHelper;
        this.bus = bus;
        this.rxUtils = rxUtils;
        this.uiLoadingManager = uiLoadingManager;
        this.sdkHelper = sdkHelper;
    }

    /**
     * Returns a new obtainer on every call and caches nothing. For example, a STRIPE provider
     * yields a StripeCardObtainer wired with the SDK manager, the error handler, the loading
     * manager and the activity.
     */
    public final CardObtainer createObtainer() {
        TenantSettingsRepository.PaymentsProvider provider = configDataManager.getPaymentsProvider();
        CardObtainer obtainer;
        // If the provider is null, this enum switch throws NullPointerException before the default
        // branch can run.
        switch (provider) {
            case BRAINTREE:
                obtainer = new BraintreeCardObtainer(sdkHelper, uiLoadingManager, activity, bus, configDataManager);
                break;
            case TALRONO:
                obtainer = new JudoCardObtainer(paymentSdkHelper, activity, bus);
                break;
            case SQUARE:
                obtainer = new SquareCardObtainer(activity, paymentSdkHelper, bus);
                break;
            case STRIPE:
                obtainer = new StripeCardObtainer(paymentSdkHelper, rxUtils, uiLoadingManager, activity);
                break;
            // A provider with no case here, including any enum constant added later, fails with
            // IllegalArgumentException instead of returning null.
            default:
                throw new IllegalArgumentException("Unsupported Payment Method");
        }
        return obtainer;
    }
}
