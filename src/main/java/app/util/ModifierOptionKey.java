/*
 * Maps a modifier option to its own hashCode, which toPaymentItem uses to group equal options into
 * one counted line. INSTANCE is the shared function, and the untyped invoke casts its argument to
 * an option.
 */
package app.util;

import com.dorvono.peppersdk.model.order.OrderV4ItemModifierOption;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ModifierOptionKey extends Lambda implements Function1 {
    public static final ModifierOptionKey INSTANCE = new ModifierOptionKey();

    public ModifierOptionKey() {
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
