/*
 * Shows a number picker limited to 0 through 20 and starting at the quantity passed to
 * newInstance. Confirming calls confirmListener with the confirm button and then dismisses. The
 * listener receives no value: the chosen quantity is read through getSelectedValue.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.ExtendedNumberPicker;

import app.ui.base.BaseDialogFragment;

public class PreorderBasketQuantityDialog extends BaseDialogFragment {
    public static PreorderBasketQuantityDialog newInstance(int quantity) {
        PreorderBasketQuantityDialog dialog = new PreorderBasketQuantityDialog();
        Bundle args = new Bundle();
        // The "value" key is read back by getInitialValue.
        args.putInt("value", quantity);
        dialog.setArguments(args);
        return dialog;
    }

    @BindView(R.id.valuePicker)
    public ExtendedNumberPicker valuePicker;

    @BindView(R.id.confirmButton)
    public Button confirmButton;

    public View.OnClickListener confirmListener = null;

    @Override
    public void initViews() {
        // The range is set before the value, so the starting quantity is applied within 0 to 20.
        valuePicker.setMinValue(0);
        valuePicker.setMaxValue(20);
        valuePicker.setValue(getInitialValue());
        uiDecorator.styleButtonText(confirmButton);
    }

    public final int getInitialValue() {
        // Returns 0 when there are no arguments; Bundle.getInt also returns 0 when the key is
        // absent.
        return getArguments() != null ? getArguments().getInt("value") : 0;
    }

    public int getSelectedValue() {
        return valuePicker.getValue();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_preorder_basket_quantity;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @OnClick
    public void onConfirmClicked() {
        if (confirmListener != null) {
            // The listener runs before dismiss; with no listener the dialog just closes.
            confirmListener.onClick(confirmButton);
        }
        dismiss();
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public String getScreenName() {
        return "PreorderBasketQuantityDialog";
    }
}
