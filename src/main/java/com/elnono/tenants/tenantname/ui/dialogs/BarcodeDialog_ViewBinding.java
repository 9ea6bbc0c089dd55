/*
 * Binds BarcodeDialog's five view fields from a source view. It wires the finish button to
 * onFinishButtonClicked through a debouncing click listener. unbind clears those fields and the
 * listener, and a second call throws.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sqip.cardentry.R;

public class BarcodeDialog_ViewBinding implements Unbinder {
    public BarcodeDialog target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    public View viewFinishButton;

    public BarcodeDialog_ViewBinding(final BarcodeDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has a different type, and the error
        // message names the field.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.description, "field 'description'", TextView.class);
        target.codeText = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.codeText, "field 'codeText'", TextView.class);
        target.codeImage = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.codeImage, "field 'codeImage'", ImageView.class);
        view = Utils.findRequiredView(source, com.elnono.tenants.lostcoffee.R.id.finishButton, "field 'finishBtn' and method 'onFinishButtonClicked'");
        target.finishBtn = Utils.castView(view, com.elnono.tenants.lostcoffee.R.id.finishButton, "field 'finishBtn'", Button.class);
        viewFinishButton = view;
        // The debouncing listener filters out repeat clicks that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFinishButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BarcodeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind fails the null check above.
        this.target = null;

        target.title = null;
        target.description = null;
        target.codeText = null;
        target.codeImage = null;
        target.finishBtn = null;

        viewFinishButton.setOnClickListener(null);
        viewFinishButton = null;
    }
}
