/*
 * Routes string and plural lookups through debug overrides and the shared LocalizationStorage,
 * then fills in arguments. init must run first: it creates the storage and sets ready, and every
 * lookup uses storage without a null check. When every argument is a Placeholder, each one is
 * substituted by name into a {{name}} marker; any other argument list goes through String.format.
 */
package app.localization;

import android.content.Context;

import app.cache.PepperRepository;
import app.core.DebugOverrides;
import app.core.TenantSettingsRepository;
import app.placeholder.Placeholder;

import java.util.Arrays;
import java.util.Locale;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Localization is a global class holding the storage and a flag if localization is available or not.
 */
public final class Localization {

    public static boolean ready = false;
    public static LocalizationStorage storage;
    public static final Localization INSTANCE = new Localization();

    public final CharSequence getPluralFormatted(int pluralsRes, int quantity, Object... args) {
        CharSequence plural = getPluralText(pluralsRes, quantity);
        if (args.length != 0) {
            plural = formatPlaceholders(plural, args);
        }
        return plural;
    }

    /**
     * The {{s}} check ignores case, so text holding only {{S}} also enters the branch. For
     * quantity 3, "item{{s}}" becomes "items"; for quantity 1 it becomes "item".
     */
    public final CharSequence getPluralText(int pluralsRes, int quantity) {
        CharSequence plural = storage.getPluralTextCached(pluralsRes, quantity);
        // Resolves the {{s}} / {{S}} suffix placeholders depending on the quantity
        if (StringsKt.contains(plural, "{{s}}", true)) {
            plural = new Regex("\\{\\{s\\}\\}").replace(plural, quantity == 1 ? "" : "s");
            plural = new Regex("\\{\\{S\\}\\}").replace(plural, quantity != 1 ? "S" : "");
        }
        return plural;
    }

    public final CharSequence getFormatted(int stringRes, Object... args) {
        CharSequence text = getText(stringRes);
        if (args.length != 0) {
            text = formatPlaceholders(text, args);
        }
        return text;
    }

    public final CharSequence getText(int stringRes) {
        CharSequence text;
        // A debug override for the id takes priority over both the cache and the bundled
        // resources.
        if (DebugOverrides.INSTANCE.hasOverride(stringRes)) {
            text = DebugOverrides.INSTANCE.getOverride(stringRes);
        } else {
            text = storage.getStringText(stringRes);
        }
        return text;
    }

    public final CharSequence formatPlaceholders(CharSequence value, Object... formatArgs) {
        // An empty argument list counts as all placeholders and returns the text unchanged; the
        // callers here only pass non-empty lists.
        boolean allPlaceholders = true;
        for (Object arg : formatArgs) {
            if (!(arg instanceof Placeholder)) {
                allPlaceholders = false;
                break;
            }
        }
        if (allPlaceholders) {
            String placeholderText = value.toString();
            for (Object arg : formatArgs) {
                if (arg instanceof Placeholder) {
                    Placeholder placeholder = (Placeholder) arg;
                    // Matching is case-sensitive and replaces every occurrence, e.g. "Due in
                    // {{days}}" with a placeholder named days valued "3" gives "Due in 3".
                    placeholderText = StringsKt.replace(placeholderText, "{{" + placeholder.getName() + "}}", placeholder.getValue(), false);
                }
            }
            return placeholderText;
        } else {
            // A single non-Placeholder argument sends the whole list here, so any {{name}} markers
            // are left as they are.
            return String.format(Locale.getDefault(), value.toString(), Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    public final void loadStored() {
        storage.loadStored();
    }

    /**
     * Fetches the localization through the SDK helper and caches it
     */
    public final void refresh() {
        storage.refresh();
    }

    public final void init(Context context, PepperRepository sdkHelper,
                           TenantSettingsRepository configDataManager) {
        storage = new LocalizationStorage(context, sdkHelper, configDataManager);
        ready = true;
    }

    public final boolean isReady() {
        return ready;
    }
}
