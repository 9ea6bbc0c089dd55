/*
 * Static setters that write dependencies straight into a PayByBankDeepLinkActivity:
 * injectAppSettings stores the given Bus in its bus field, and injectPaymentRepository stores the
 * PaymentSdkManager in paymentSDKHelper.
 */
package app.paybybank.inject;

import com.elnono.tenants.tenantname.payment.paybybank.PayByBankDeepLinkActivity;

import app.core.PaymentSdkManager;
import com.squareup.otto.Bus;

public final class PayByBankActivityInjector {
    public static final void injectAppSettings(PayByBankDeepLinkActivity payByBankDeepLinkActivity, Bus bus) {
        payByBankDeepLinkActivity.bus = bus;
    }

    public static final void injectPaymentRepository(PayByBankDeepLinkActivity payByBankDeepLinkActivity, PaymentSdkManager paymentSdkManager) {
        payByBankDeepLinkActivity.paymentSDKHelper = paymentSdkManager;
    }
}
