/*
 * Generated binding for VouchersFragment. It assigns the title, code input and submit fields and
 * routes submit clicks to onSubmitClicked. unbind clears all three fields and the listener, and a
 * second unbind call throws.
 */
package com.elnono.tenants.tenantname.features.main.vouchers;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class VouchersFragment_ViewBinding implements Unbinder {
    public VouchersFragment target;

    public View view;

    public VouchersFragment_ViewBinding(final VouchersFragment target, View source) {
        this.target = target;

        // Each lookup fails immediately if the id is missing or the view has a different type.
        target.title = Utils.findRequiredViewAsType(source, R.id.voucherScreenTitleTv, "field 'title'", TextView.class);
        target.voucherCode = Utils.findRequiredViewAsType(source, R.id.voucherCode, "field 'voucherCode'", EditText.class);

        // The button is kept in a field so unbind can remove its click listener.
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        // Rapid repeat clicks are dropped, so one tap sends one redeem request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VouchersFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.voucherCode = null;
        target.submit = null;

        view.setOnClickListener(null);
        view = null;
    }
}
