/*
 * Shows a consent dialog whose finish button is enabled only while the "use data" switch is on.
 * initViews styles the views through uiDecorator, lets textFormatter bind termsText, and fills the
 * body with the app name read from userSession, so both of those fields must be assigned before
 * initViews runs. Clicking finish dismisses the dialog and then calls finishListener.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultSwitch;

import app.core.GdprAgreementText;
import app.core.TenantSettingsRepository;
import app.placeholder.Placeholder;
import app.ui.base.BaseDialogFragment;

public class FacebookGdprDialog extends BaseDialogFragment {

    @BindView(R.id.dialogTitle)
    public TextView titleTv;

    @BindView(R.id.finishButton)
    public Button finishButton;

    @BindView(R.id.gdpr_use_data)
    public DefaultSwitch useData;

    @BindView(R.id.gdpr_receive_marketing)
    public DefaultSwitch receiveMarketing;

    @BindView(R.id.gdpr_body)
    public TextView gdprBody;

    @BindView(R.id.termsText)
    public TextView termsText;

    /**
     * Read only in initViews, where its getAppDisplayName fills the body text; a null value there
     * throws.
     */
    public TenantSettingsRepository userSession;
    public View.OnClickListener finishListener;

    /**
     * Bound to termsText in initViews, after uiDecorator has styled that view.
     */
    public GdprAgreementText textFormatter;

    public static FacebookGdprDialog newInstance() {
        return new FacebookGdprDialog();
    }

    @Override
    public void initViews() {
        uiDecorator.styleButtonText(finishButton);
        uiDecorator.styleTextAndLinks(termsText);

        uiDecorator.styleSwitch(receiveMarketing);
        uiDecorator.styleSwitch(useData);

        uiDecorator.styleLinks(titleTv);


        textFormatter.bindTo(termsText);
        // The gdpr_body string takes one format argument: the display name wrapped by
        // Placeholder.withApplicationName.
        gdprBody.setText(
                getString(R.string.gdpr_body, Placeholder.withApplicationName(userSession.getAppDisplayName())));
        // Finishing stays disabled until the user agrees to the use of their data
        finishButton.setEnabled(false);

    }


    public void setFinishListener(View.OnClickListener finishListener) {
        this.finishListener = finishListener;
    }


    @OnClick
    public void onClickFinish() {
        // Dismisses first, then notifies. The listener receives the dialog's root view, and since
        // there is no null check, setFinishListener must have been called before this click.
        dismiss();
        finishListener.onClick(getView());
    }

    @OnClick
    public void onUseDataClicked() {
        // Mirrors the switch on every click, so turning consent off disables finish again: on
        // gives enabled, then off gives disabled.
        finishButton.setEnabled(useData.isChecked());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_facebook_gpdr;
    }

    @Override
    public String getScreenName() {
        return "FacebookGdprDialog";
    }

}
