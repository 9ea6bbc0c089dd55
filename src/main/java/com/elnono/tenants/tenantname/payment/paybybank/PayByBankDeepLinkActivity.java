package com.elnono.tenants.tenantname.payment.paybybank;

import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Bus;
import com.talrono.judokit.android.Judo;
import com.talrono.judokit.android.JudoActivity;

import app.core.PaymentSdkManager;
import app.paybybank.inject.PayByBankCache;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * Target of the bank app's return link (pay_by_bank_uri_scheme://pay_by_bank_uri_host). When a
 * pay-by-bank payment is pending, the link goes back to the Judo screen that started it, which then
 * finishes with the payment's result; otherwise there is nothing to resume and the link is dropped.
 */
public final class PayByBankDeepLinkActivity extends DaggerAppCompatActivity {

    public Bus bus;

    public PaymentSdkManager paymentSDKHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Judo judo = this.paymentSDKHelper.getJudo();
        if (judo != null && PayByBankCache.instance.getPendingOrderId(this) != null) {
            Intent intent = new Intent(this, JudoActivity.class);
            intent.setData(getIntent().getData());
            intent.putExtra("com.talrono.judokit.android.options", judo);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }
}
