package app.gdpr.injection;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.elnono.tenants.lostcoffee.R;

import app.core.FeatureFlags;
import app.core.TenantSettingsRepository;

import dagger.android.support.DaggerAppCompatDialogFragment;

/**
 * Debug menu: every feature flag with the value the app uses (the tenant's setting, or the debug
 * override when one is set). Tapping a yes/no flag overrides it with the opposite; a number flag
 * asks for its new value. "Clear" drops every override, so the tenant's settings apply again.
 */
public class ConfigSettingsDialogFragment extends DaggerAppCompatDialogFragment {
    public TenantSettingsRepository configDataManager;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FeatureFlags.FeatureFlag[] flags = FeatureFlags.FeatureFlag.values();
        String[] rows = new String[flags.length];
        for (int i = 0; i < flags.length; i++) {
            rows[i] = flags[i].name() + ": " + FeatureFlags.INSTANCE.getValue(flags[i], configDataManager)
                    + (FeatureFlags.hasOverride(flags[i]) ? " *" : "");
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.debug_config_settings)
                .setItems(rows, (dialog, which) -> onFlagClicked(flags[which]))
                .setNeutralButton(R.string.debug_clear_overrides, (dialog, which) -> FeatureFlags.INSTANCE.clearOverrides())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public final void onFlagClicked(final FeatureFlags.FeatureFlag flag) {
        Object value = FeatureFlags.INSTANCE.getValue(flag, configDataManager);
        if (value instanceof Boolean) {
            FeatureFlags.INSTANCE.setOverride(flag, !(Boolean) value);
            return;
        }
        final EditText input = new EditText(requireContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(String.valueOf(value));
        new AlertDialog.Builder(requireContext())
                .setTitle(flag.name())
                .setView(input)
                .setPositiveButton(com.elnono.secretdj.R.string.ok, (dialog, which) -> {
                    try {
                        FeatureFlags.INSTANCE.setOverride(flag, Integer.parseInt(input.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        // Not a number: the flag keeps its value.
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
