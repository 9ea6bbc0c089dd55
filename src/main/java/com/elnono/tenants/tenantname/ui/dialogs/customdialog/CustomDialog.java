/*
 * A dialog fragment whose title, text, icon and up to three buttons come from a DialogType, with
 * caller-supplied title, description, image URL and button text used where the type gives none.
 * The factory overloads all end in newInstanceWithImage, which stores the values in the argument
 * Bundle. onCreate reads them back into fields, and initViews then fills the bound views from
 * those fields. The static shownDialogTypes list is shared by every instance: show records a type
 * before showing it, and onDismiss and onCancel remove it, each while holding the list's lock.
 */
package com.elnono.tenants.tenantname.ui.dialogs.customdialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnono.tenants.lostcoffee.R;

import androidx.fragment.app.FragmentManager;

import app.ui.base.BaseDialogFragment;
import app.placeholder.Placeholder;
import app.core.TenantSettingsRepository;
import app.ui.dialog.DialogType;
import app.util.CurrencyFormatter;
import app.util.ImageLoader;
import app.util.BarcodeGenerator;

import java.util.ArrayList;
import java.util.List;

public class CustomDialog extends BaseDialogFragment {
    // Dialog types currently shown, so the same type is never shown twice at once
    public static final List<DialogType> shownDialogTypes = new ArrayList<>();
    @BindView(R.id.buttonOne)
    public Button buttonOne;
    public String buttonOneText;
    public View.OnClickListener buttonOneListener;
    @BindView(R.id.buttonThree)
    public Button buttonThree;
    public String buttonThreeText;
    public View.OnClickListener buttonThreeListener;
    @BindView(R.id.buttonTwo)
    public Button buttonTwo;
    public String buttonTwoText;
    public View.OnClickListener buttonTwoListener;
    /**
     * Supplies the top-up amounts and the offline check-in flag, and initViews always calls
     * isOfflineCheckinEnabled on it, so it must be set before initViews runs.
     */
    public TenantSettingsRepository accountInfo;
    public DialogType dialogType;
    @BindView(R.id.defaultTitleIcon)
    public ImageView defaultTitleIcon;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.dialogTitle)
    public TextView title;
    @BindView(R.id.titleIcon)
    public TextView titleIcon;
    @BindView(R.id.titleImage)
    public ImageView titleImage;
    @BindView(R.id.qrCodeIv)
    public ImageView qrCodeImageView;
    /**
     * Read only in the offline QR branch of initViews, which asks it for the bitmap shown in
     * qrCodeImageView.
     */
    public BarcodeGenerator qrCodeEncoder;
    public String imageUrl;
    public CharSequence titleText;
    public CharSequence descriptionText;

    /**
     * Each shorter overload passes an empty string for the values it lacks, and initViews treats
     * an empty image URL as "no image".
     */
    public static CustomDialog newInstance(DialogType dialogType) {
        return newInstanceWithTitle(dialogType, "");
    }

    /**
     * The single text goes to the description, and the title is left empty.
     */
    public static CustomDialog newInstanceWithTitle(DialogType dialogType, CharSequence descriptionText) {
        return newInstanceWithTitleAndText(dialogType, "", descriptionText);
    }

    public static CustomDialog newInstanceWithTitleAndText(DialogType dialogType, CharSequence titleText, CharSequence descriptionText) {
        return newInstanceWithImage(dialogType, "", titleText, descriptionText);
    }

    /**
     * These Bundle keys must match the ones read in onCreate and show, or the dialog falls back to
     * empty text or a null type.
     */
    public static CustomDialog newInstanceWithImage(DialogType dialogType, String imageUrl, CharSequence titleText, CharSequence descriptionText) {
        CustomDialog customDialog = new CustomDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("dialogType", dialogType);
        arguments.putCharSequence("dialogTitle", titleText);
        arguments.putCharSequence("dialogText", descriptionText);
        arguments.putString("dialogImageUrl", imageUrl);
        customDialog.setArguments(arguments);
        return customDialog;
    }

    @Override
    public void initViews() {
        // R.string.empty works as the "not set" marker, so a type's own title resource wins over
        // caller text, and the caller text is used only when the type has none.
        if (this.dialogType.getTitle() != R.string.empty) {
            this.title.setText(getString(this.dialogType.getTitle()));
        } else {
            this.title.setText(this.titleText);
        }
        if (this.dialogType.getText() != R.string.empty) {
            this.description.setText(getString(this.dialogType.getText()));
        } else {
            this.description.setText(this.descriptionText);
        }
        // An image URL takes priority over the icon. Without one, the type's icon string is shown,
        // or the default icon image if the type has none.
        if (this.imageUrl == null || this.imageUrl.isEmpty()) {
            if (this.dialogType.getIcon() == R.string.empty) {
                this.defaultTitleIcon.setVisibility(View.VISIBLE);
            } else {
                this.titleIcon.setText(this.dialogType.getIcon());
            }
        } else {
            ImageLoader.loadImageSimple(this.titleImage, this.imageUrl);
        }

        // All buttons start hidden, so only those with caller text or a type resource become
        // visible.
        this.buttonOne.setVisibility(View.GONE);
        this.buttonTwo.setVisibility(View.GONE);
        this.buttonThree.setVisibility(View.GONE);
        // Caller text set before initViews beats the type's button resource, for example
        // setButtonTwoText("Retry") replaces the type's second button label.
        if (this.buttonOneText != null && !this.buttonOneText.isEmpty()) {
            showButtonOne(this.buttonOneText);
        } else if (this.dialogType.getFirstButton() != R.string.empty) {
            showButtonOne(getString(this.dialogType.getFirstButton()));
        }
        if (this.buttonTwoText != null && !this.buttonTwoText.isEmpty()) {
            showButtonTwo(this.buttonTwoText);
        } else if (this.dialogType.getSecondButton() != R.string.empty) {
            showButtonTwo(getString(this.dialogType.getSecondButton()));
        }
        if (this.buttonThreeText != null && !this.buttonThreeText.isEmpty()) {
            showButtonThree(this.buttonThreeText);
        } else if (this.dialogType.getThirdButton() != R.string.empty) {
            showButtonThree(getString(this.dialogType.getThirdButton()));
        }
        // Top-up types are handled after the generic button logic, so DIALOG_TOPUP's two amount
        // buttons overwrite whatever text buttons one and two got above.
        if (this.dialogType == DialogType.DIALOG_TOPUP ||
            this.dialogType == DialogType.DIALOG_AUTO_TOPUP ||
            this.dialogType == DialogType.DIALOG_TOP_UP_NOW) {

            String defaultAmount = CurrencyFormatter.formatAmount(getResources(), accountInfo.getTopupAmountDefault());
            String alternativeAmount = CurrencyFormatter.formatAmount(getResources(), accountInfo.getTopupAmountAlternative());

            switch (this.dialogType) {
                case DIALOG_TOPUP:
                    showButtonOne(alternativeAmount);
                    showButtonTwo(defaultAmount);
                    break;
                case DIALOG_AUTO_TOPUP:
                    // The same default amount fills both placeholders of the auto top-up text.
                    description.setText(getString(R.string.dialog_auto_top_up_text, Placeholder.withAmount(defaultAmount), Placeholder.withThreshold(defaultAmount)));
                    break;
                case DIALOG_TOP_UP_NOW:
                    description.setText(getString(R.string.dialog_top_up_now_text, Placeholder.withAmount(defaultAmount)));
                    break;
            }
        }
        // Styling runs after all text is set, including the top-up overrides.
        uiDecorator.styleLinks(this.titleIcon);
        uiDecorator.styleLinks(this.title);
        uiDecorator.styleTextAndLinks(this.description);
        this.titleIcon.setTextSize(80.0F);
        styleButtons();

        // Offline fallback: show the check-in QR code when there is no connection
        if (accountInfo.isOfflineCheckinEnabled() &&
            (TextUtils.equals(descriptionText, getString(R.string.dialog_no_network_text)) ||
             TextUtils.equals(descriptionText, getString(R.string.dialog_no_server_connection_text)))) {
            if (dialogType == DialogType.DIALOG_ERROR || dialogType == DialogType.DIALOG_REST_ERROR) {
                qrCodeImageView.setVisibility(View.VISIBLE);
                qrCodeImageView.setImageBitmap(qrCodeEncoder.createBarcodeBitmap(2));
            }
        }
    }

    /**
     * Button one gets the main button style, and buttons two and three get the secondary text
     * style.
     */
    public final void styleButtons() {
        uiDecorator.styleButtonText(this.buttonOne);
        uiDecorator.styleSecondaryText(this.buttonTwo);
        uiDecorator.styleSecondaryText(this.buttonThree);
    }

    /**
     * Can be called more than once on the same button, and the last text wins, as the top-up
     * branch relies on.
     */
    public final void showButtonOne(CharSequence buttonText) {
        this.buttonOne.setVisibility(View.VISIBLE);
        this.buttonOne.setText(buttonText);
    }

    public final void showButtonThree(CharSequence buttonText) {
        this.buttonThree.setVisibility(View.VISIBLE);
        this.buttonThree.setText(buttonText);
    }

    public final void showButtonTwo(CharSequence buttonText) {
        this.buttonTwo.setVisibility(View.VISIBLE);
        this.buttonTwo.setText(buttonText);
    }

    /**
     * Listeners are read at click time, so they can be set any time before the button is tapped.
     */
    public void setButtonOneListener(View.OnClickListener buttonOneListener) {
        this.buttonOneListener = buttonOneListener;
    }

    public void setButtonThreeListener(View.OnClickListener buttonThreeListener) {
        this.buttonThreeListener = buttonThreeListener;
    }

    public void setButtonTwoListener(View.OnClickListener buttonTwoListener) {
        this.buttonTwoListener = buttonTwoListener;
    }

    /**
     * Stored text is read only in initViews, so setting it after the views are filled has no
     * visible effect.
     */
    public void setButtonTwoText(String text) {
        this.buttonTwoText = text;
    }

    @Override
    public String getScreenName() {
        return "CustomDialog:" + this.dialogType;
    }

    /**
     * The listener, if any, runs first. The dialog is then dismissed either way, allowing state
     * loss so a tap after the host saved its state does not throw.
     */
    @OnClick
    public void onButtonOneClicked() {
        if (this.buttonOneListener != null) {
            this.buttonOneListener.onClick(this.buttonOne);
        }
        dismissAllowingStateLoss();
    }

    @OnClick
    public void onButtonThreeClicked() {
        if (this.buttonThreeListener != null) {
            this.buttonThreeListener.onClick(this.buttonThree);
        }
        dismissAllowingStateLoss();
    }

    @OnClick
    public void onButtonTwoClicked() {
        if (this.buttonTwoListener != null) {
            this.buttonTwoListener.onClick(this.buttonTwo);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Removing the type here as well as in onDismiss frees it when the user cancels, so a later
     * show of the same type is not blocked.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        synchronized (shownDialogTypes) {
            shownDialogTypes.remove(this.dialogType);
            super.onDismiss(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing string and text keys fall back to empty values, while a missing type leaves
        // dialogType null.
        this.dialogType = (DialogType) getArguments().getSerializable("dialogType");
        this.imageUrl = getArguments().getString("dialogImageUrl", "");
        this.titleText = getArguments().getCharSequence("dialogTitle", "");
        this.descriptionText = getArguments().getCharSequence("dialogText", "");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        synchronized (shownDialogTypes) {
            shownDialogTypes.remove(this.dialogType);
            super.onDismiss(dialog);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        synchronized (shownDialogTypes) {
            // The type is read from the arguments rather than the field because show runs before
            // onCreate has filled dialogType.
            DialogType dialogArgument = (DialogType) getArguments().getSerializable("dialogType");
            // When the type is already recorded, the call returns without showing anything. The
            // check and the add share the lock so two threads cannot both pass it.
            if (shownDialogTypes.indexOf(dialogArgument) == -1) {
                shownDialogTypes.add(dialogArgument);
                super.show(manager, tag);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_custom;
    }
}
