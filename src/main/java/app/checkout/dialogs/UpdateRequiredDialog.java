/*
 * Asks the user to update the app, either as a forced prompt or as an optional one, depending on
 * the mustUpdate argument that newInstance stores. Both variants build an AlertDialog and rebind
 * its update button once the dialog is shown, so pressing it opens the app's store page without
 * closing the dialog. The message includes the app's display name taken from item, which must be
 * set before onCreateDialog runs. Dismissal is passed to the optional DismissListener before the
 * fragment's own handling.
 */
package app.checkout.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.elnono.tenants.lostcoffee.R;

import app.core.TenantSettingsRepository;
import app.placeholder.Placeholder;

import dagger.android.support.DaggerAppCompatDialogFragment;

/**
 * Version update dialog
 */
public class UpdateRequiredDialog extends DaggerAppCompatDialogFragment {
    /**
     * Source of the app display name shown in both messages; it is dereferenced in dialog creation
     * without a null check.
     */
    public TenantSettingsRepository item;
    /**
     * Set by newInstance as a field rather than an argument; it may be null.
     */
    public DismissListener dismissListener;

    public static UpdateRequiredDialog newInstance(boolean mustUpdate, DismissListener dismissListener) {

        Bundle args = new Bundle();
        args.putBoolean("mustUpdate", mustUpdate);

        UpdateRequiredDialog fragment = new UpdateRequiredDialog();
        fragment.setArguments(args);
        fragment.setDismissListener(dismissListener);
        return fragment;
    }

    public final boolean isMustUpdate() {
        // Defaults to the optional variant when the flag is missing.
        return this.getArguments().getBoolean("mustUpdate", false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return (isMustUpdate()) ? createMustUpdateDialog() : createShouldUpdateDialog();
    }

    /**
     * Forced variant: it can't be cancelled, and the "later" choice finishes the activity and then
     * ends the process.
     */
    public final Dialog createMustUpdateDialog() {
        // Marks the fragment as not cancelable, so back presses and outside touches don't close
        // the forced prompt.
        setCancelable(false);
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.must_update_version, Placeholder.withApplicationName(item.getAppDisplayName())))
                .setPositiveButton(R.string.update, null)
                .setNegativeButton(R.string.later, (dialogInterface, i) -> {
                    exitApp(dialogInterface, i);
                })
                .create();
        // The real update handler is attached once the dialog is shown, replacing the null
        // listener given to the builder.
        dialog.setOnShowListener(dialogInterface -> bindMustUpdateListener(dialog, dialogInterface));
        return dialog;
    }

    private void exitApp(DialogInterface dialogInterface, int i) {
        getActivity().finish();
        System.exit(0);
    }

    // Set after showing so that a click opens the store without closing the dialog
    private void bindMustUpdateListener(final AlertDialog dialog, DialogInterface dialogInterface) {
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(view -> openStore2(view));
    }

    public final Dialog createShouldUpdateDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.should_update_version, Placeholder.withApplicationName(item.getAppDisplayName())))
                .setNeutralButton(R.string.later, null)
                .setPositiveButton(R.string.update, null)
                .create();
        dialog.setOnShowListener(dialogInterface -> bindShouldUpdateListener(dialog, dialogInterface));
        return dialog;
    }

    private void bindShouldUpdateListener(final AlertDialog dialog, DialogInterface dialogInterface) {
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(view -> openStore(view));
    }

    private void openStore2(View dialog) {
        openStoreListing();
    }

    private void openStore(View dialog) {
        openStoreListing();
    }

    public final void openStoreListing() {
        // The app's own package name identifies its store listing.
        String appPackageName = getContext().getPackageName();
        try {
            // Tries the store app's market scheme first; if no activity handles it, the
            // ActivityNotFoundException falls back to the store's web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dismissListener != null) {
            // The listener is notified before the fragment's own dismiss handling runs.
            dismissListener.onDismissed(dialogInterface);
        }
        super.onDismiss(dialogInterface);
    }


    public final void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismissed(DialogInterface dialog);
    }
}
