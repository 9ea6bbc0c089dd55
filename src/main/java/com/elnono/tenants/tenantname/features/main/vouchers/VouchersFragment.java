/*
 * Lets the user type a voucher code and redeem it. The submit button or the keyboard's done action
 * sends the text to the presenter. The presenter replies through RedeemView callbacks: a success
 * dialog whose button navigates back, a REST error dialog, an empty-code dialog, or clearing the
 * input. A text watcher keeps the submit button enabled only while the trimmed input is non-empty.
 */
package com.elnono.tenants.tenantname.features.main.vouchers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import app.ui.dialog.DialogType;
import app.ui.base.MvpFragment;
import app.util.TextViewUtils;
import app.util.UiUtils;
import app.vouchers.redeem.RedeemPresenter;
import app.vouchers.redeem.RedeemView;

public class VouchersFragment extends MvpFragment<RedeemView, RedeemPresenter> implements RedeemView {

    @BindView(R.id.voucherScreenTitleTv) public TextView title;
    @BindView(R.id.voucherCode) public EditText voucherCode;
    @BindView(R.id.submit) public Button submit;

    public static VouchersFragment newInstance() {
        return new VouchersFragment();
    }

    @Override
    public String getScreenName() {
        return "fragVouchers";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vouchers;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.voucher_code_screen_title);
    }

    @Override
    public void initViews() {
        uiDecorator.styleTextAndLinks(title);
        uiDecorator.styleEditText(voucherCode);
        uiDecorator.styleButtonText(submit);

        // The keyboard's done action goes through the same submit method as the button.
        TextViewUtils.setOnDoneAction(voucherCode, this::onSubmitClicked);

        voucherCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty. For example, "   " trims to "" and
                // disables submit.
                final boolean isNotEmpty = !TextUtils.isEmpty(s.toString().trim());

                if (isNotEmpty) {
                    uiDecorator.styleButtonText(submit);
                } else {
                    uiDecorator.styleButtonText(submit);
                }

                // Until the first edit, the button's enabled state comes from the layout, not from
                // this watcher.
                submit.setEnabled(isNotEmpty);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // The text is sent untrimmed, so the presenter gets exactly what was typed.
        presenter.redeemVoucher(voucherCode.getText().toString());
    }

    @Override
    public void showRedeemSuccess() {
        final CustomDialog customDialog = CustomDialog.newInstance(DialogType.DIALOG_VOUCHER_SUCCESS);
        // Confirming the success dialog leaves the screen through the navigation callback.
        customDialog.setButtonOneListener(this::onDialogConfirmed);
        UiUtils.showDialogSafely(customDialog, getChildFragmentManager());
    }

    private void onDialogConfirmed(final View v) {
        navigationCallback.goBack();
    }


    @Override
    public void closeRedeemDialog() {
        // Setting empty text triggers the watcher above, which also disables submit.
        voucherCode.setText("");
    }

    @Override
    public void showRedeemError(String message) {
        showRestError(message);
    }

    @Override
    public RedeemView getMvpView() {
        return this;
    }

    @Override
    public void showEmptyCodeError() {
        // The empty-code case reuses the REST error dialog type with its own title string.
        CustomDialog customDialog = CustomDialog.newInstanceWithTitle(
                DialogType.DIALOG_REST_ERROR,
                getString(R.string.dialog_activation_code_empty)
        );
        UiUtils.showDialogSafely(customDialog, getChildFragmentManager());
    }
}
