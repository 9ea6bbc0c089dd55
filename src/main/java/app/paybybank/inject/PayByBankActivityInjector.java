package app.paybybank.inject;

import com.elnono.tenants.tenantname.payment.paybybank.PayByBankDeepLinkActivity;

import app.core.PaymentSdkManager;
import f.p.g.b_2;

/**
 * Field setters for PayByBankDeepLinkActivity. Each method only assigns its argument to one field;
 * the method names do not match the fields they set.
 */
public final class PayByBankActivityInjector {
    public static final void injectAppSettings(PayByBankDeepLinkActivity payByBankDeepLinkActivity, b_2 bus) {
        payByBankDeepLinkActivity.bus = bus;
    }

    public static final void injectPaymentRepository(PayByBankDeepLinkActivity payByBankDeepLinkActivity, PaymentSdkManager paymentSdkManager) {
        payByBankDeepLinkActivity.paymentSDKHelper = paymentSdkManager;
    }
}
