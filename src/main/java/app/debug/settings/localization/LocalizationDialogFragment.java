/*
 * Collects every cached localized string into a list of "resource-name: text" rows, each with its
 * debug override in place of the cached text where one exists. The resource ids are kept in a
 * parallel array, so a tapped row can open an edit dialog for the right string. Saving that dialog
 * writes the typed text to DebugOverrides. The list itself is built once, so it does not show the
 * new value until the dialog is opened again.
 */
package app.debug.settings.localization;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elnono.tenants.lostcoffee.R;

import app.core.DebugOverrides;
import app.localization.Localization;

/**
 * Debug menu: the localized texts the app holds, by resource name. Tapping one lets a different
 * text be typed in, which the app then shows in its place (a debug override); "Clear" drops every
 * override and "Refresh" fetches the localization again.
 */
public class LocalizationDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Until localization is ready, an empty array is used instead of the storage cache, so the
        // dialog shows no rows.
        final SparseArray<CharSequence> texts = Localization.INSTANCE.isReady()
                ? Localization.storage.stringCache : new SparseArray<>();
        // ids and rows are filled by the same index, so the click listener's position "which" maps
        // straight back to the tapped string's resource id.
        final int[] ids = new int[texts.size()];
        String[] rows = new String[texts.size()];
        for (int i = 0; i < texts.size(); i++) {
            ids[i] = texts.keyAt(i);
            // String.valueOf turns a null cached value into the text "null" instead of failing.
            String text = DebugOverrides.INSTANCE.hasOverride(ids[i]) ? DebugOverrides.INSTANCE.getOverride(ids[i]) : String.valueOf(texts.valueAt(i));
            rows[i] = getResources().getResourceEntryName(ids[i]) + ": " + text;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.debug_localization)
                .setItems(rows, (dialog, which) -> showOverrideDialog(ids[which]))
                .setNeutralButton(R.string.debug_clear_overrides, (dialog, which) -> DebugOverrides.INSTANCE.clearOverrides())
                .setPositiveButton(R.string.debug_refresh, (dialog, which) -> {
                    // Refresh only runs when localization is ready; otherwise the button just
                    // closes the dialog.
                    if (Localization.INSTANCE.isReady()) {
                        Localization.INSTANCE.refresh();
                    }
                })
                .create();
    }

    public final void showOverrideDialog(final int stringRes) {
        final EditText input = new EditText(requireContext());
        input.setText(Localization.INSTANCE.getText(stringRes));
        // OK stores whatever is typed, even unchanged or empty text, as the override; Cancel
        // leaves the overrides unchanged.
        new AlertDialog.Builder(requireContext())
                .setTitle(getResources().getResourceEntryName(stringRes))
                .setView(input)
                .setPositiveButton(com.elnono.secretdj.R.string.ok,
                        (dialog, which) -> DebugOverrides.INSTANCE.setOverride(stringRes, input.getText().toString()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
