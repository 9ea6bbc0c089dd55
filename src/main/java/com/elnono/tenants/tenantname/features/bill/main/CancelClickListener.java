/*
 * Click listener that resolves a boolean Single with false; BillMainActivity attaches it to the
 * second button of its start confirmation dialog.
 */
package com.elnono.tenants.tenantname.features.bill.main;

import android.view.View;

import io.reactivex.SingleEmitter;

public final class CancelClickListener implements View.OnClickListener {
    public final SingleEmitter<Boolean> emitter;

    public CancelClickListener(SingleEmitter<Boolean> emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onClick(View v) {
        emitter.onSuccess(Boolean.FALSE);
    }
}
