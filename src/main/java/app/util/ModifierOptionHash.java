/*
 * Maps a modifier option to its own hashCode, which buildClaimRows uses as the key for counting
 * equal options. INSTANCE is the shared function, and the untyped invoke casts its argument, so
 * any other type throws.
 */
package app.util;

import com.dorvono.peppersdk.model.order.OrderV4ItemModifierOption;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ModifierOptionHash extends Lambda implements Function1 {
    public static final ModifierOptionHash INSTANCE = new ModifierOptionHash();

    public ModifierOptionHash() {
        super(1);
    }

    public final int invoke(@NotNull OrderV4ItemModifierOption it) {
        return it.hashCode();
    }

    @Override
    public Object invoke(Object o) {
        return invoke((OrderV4ItemModifierOption) o);
    }
}
