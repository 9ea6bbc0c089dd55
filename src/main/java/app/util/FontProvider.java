/*
 * Supplies the app's custom and default typefaces, and helpers that apply them to a TextView. Each
 * typeface is created once and kept in a shared MemoryCache under a fixed string key, so later
 * calls reuse the same instance. The custom font is looked up by resource name at runtime. If that
 * lookup throws, the custom font falls back to a bold version of the default typeface, and the
 * default typeface falls back to SANS_SERIF when the bundled font cannot be loaded.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.elnono.tenants.lostcoffee.R;

import app.cache2.MemoryCache;
import app.net.function.Producer;
import kotlin.jvm.internal.Intrinsics;

public final class FontProvider {
    public static final FontProvider instance = new FontProvider();
    /**
     * One process-wide cache for both keys, "custom_font" and "default_font".
     */
    public static final MemoryCache<Typeface> fontCache = MemoryCache.create(Typeface.class);

    public static final void applyCustomFont(Context context, TextView textView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(textView, "textView");
        textView.setTypeface(getCustomTypeface(context));
    }

    public static final void applyDefaultFont(Context context, TextView textView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(textView, "textView");
        textView.setTypeface(getDefaultTypeface(context));
    }

    public static final Typeface getCustomTypeface(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The producer runs only when the key is not yet cached, and its result is stored for
        // later calls.
        Typeface createIfNotExists = fontCache.getOrCompute("custom_font", new Producer<Typeface>() {

            @Override
            public final Typeface run() {
                Typeface typeface;
                try {
                    // Resolving by name means the font need not exist at build time. Any exception
                    // from this lookup is caught below.
                    typeface = ResourcesCompat.getFont(context, context.getResources().getIdentifier("customfont", "font", context.getPackageName()));
                } catch (Exception e) {
                    // The fallback goes through the cache under the "default_font" key, so the
                    // default typeface is also created and stored. Style 1 is Typeface.BOLD.
                    typeface = Typeface.create(FontProvider.getDefaultTypeface(context), 1);
                }
                return typeface;
            }
        });
        // Throws NullPointerException if the cache produced null, instead of returning null to the
        // TextView.
        Intrinsics.checkNotNullExpressionValue(createIfNotExists, "cache.createIfNotExists(\u2026 customTypeface\n        }");
        return createIfNotExists;
    }

    public static final Typeface getDefaultTypeface(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Typeface createIfNotExists = fontCache.getOrCompute("default_font", new Producer<Typeface>() {

            @Override
            public final Typeface run() {
                // Kept as the result if loading the bundled font throws; the error is only
                // printed.
                Typeface typeface = Typeface.SANS_SERIF;
                try {
                    typeface = ResourcesCompat.getFont(context, R.font.open_sans);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return typeface;
            }
        });
        Intrinsics.checkNotNullExpressionValue(createIfNotExists, "cache.createIfNotExists(\u2026defaultTypeface\n        }");
        return createIfNotExists;
    }
}
