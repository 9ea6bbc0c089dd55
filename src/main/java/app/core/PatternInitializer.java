/*
 * Supplies the lazy initializer for the placeholder regex, which builds the alternation string
 * once, on first access, through PlaceholderResolver's companion.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Lazily builds the placeholder alternation pattern. */
public final class PatternInitializer extends Lambda<String> implements Function0<String> {
    public static final PatternInitializer INSTANCE = new PatternInitializer();

    @Override
    public final String invoke() {
        return PlaceholderResolver.Companion.alternationOf(PlaceholderResolver.Companion);
    }

    public PatternInitializer() {
        // Arity 0 matches Function0.
        super(0);
    }
}
