/*
 * Resources that share the given instance's assets, display metrics and configuration, and answer
 * string, text and plural lookups from Localization once it is ready, otherwise from the standard
 * resource tables.
 */
package app.localization;

import android.content.res.Resources;

import java.util.Arrays;

public class LocalizedResources extends Resources {
    public LocalizedResources(Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
    }

    @Override
    public String getQuantityString(int pluralsRes, int quantity, Object... formatArgs) {
        // Before init has run, Localization has no storage, so the ready check keeps every
        // override on the platform path.
        if (Localization.INSTANCE.isReady()) {
            // Formatting goes through Localization's placeholder handling rather than the
            // platform's plural formatting.
            CharSequence formatted = Localization.INSTANCE.getPluralFormatted(pluralsRes, quantity, Arrays.copyOf(formatArgs, formatArgs.length));
            return formatted.toString();
        }

        return super.getQuantityString(pluralsRes, quantity, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    @Override
    public CharSequence getQuantityText(int pluralsRes, int quantity) {
        if (Localization.INSTANCE.isReady()) {
            return Localization.INSTANCE.getPluralText(pluralsRes, quantity);
        }

        return super.getQuantityText(pluralsRes, quantity);
    }

    @Override
    public String getString(int stringRes, Object... formatArgs) {
        if (Localization.INSTANCE.isReady()) {
            CharSequence formatted = Localization.INSTANCE.getFormatted(stringRes, Arrays.copyOf(formatArgs, formatArgs.length));
            return formatted.toString();
        }

        return super.getString(stringRes, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    @Override
    public CharSequence getText(int stringRes) {
        if (Localization.INSTANCE.isReady()) {
            // Debug overrides also apply here, ahead of the downloaded cache.
            return Localization.INSTANCE.getText(stringRes);
        }

        return super.getText(stringRes);
    }
}
