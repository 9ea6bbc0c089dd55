/*
 * Turns each placeholder into its token quoted as a regex literal, so that all the tokens can be
 * joined into one alternation pattern; the single shared INSTANCE is the mapper passed to
 * joinToString.
 */
package app.core;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Maps a placeholder to its regex-quoted token. */
public final class AlternationMapper extends Lambda<CharSequence> implements Function1<PlaceholderResolver.Placeholder, CharSequence> {
    public static final AlternationMapper INSTANCE = new AlternationMapper();

    @Override
    public final CharSequence invoke(PlaceholderResolver.Placeholder it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Pattern.quote wraps the token so that its braces match literally instead of being read
        // as regex syntax.
        String quoted = Pattern.quote(it.getToken());
        Intrinsics.checkNotNullExpressionValue(quoted, "Pattern.quote(it.key)");
        return quoted;
    }

    public AlternationMapper() {
        super(1);
    }
}
