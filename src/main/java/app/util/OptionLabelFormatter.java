/*
 * Turns one (count, option) pair from the modifier grouping in buildClaimRows into a label: the
 * option's name with a quantity applied by applyXQuantity. The untyped invoke casts to Pair, and
 * the not-null checks throw if the option or its name is null.
 */
package app.util;

import com.dorvono.peppersdk.model.order.OrderV4ItemModifierOption;

import app.judo.util.AppExtensionsKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class OptionLabelFormatter extends Lambda implements Function1 {
    public static final OptionLabelFormatter INSTANCE = new OptionLabelFormatter();

    public OptionLabelFormatter() {
        super(1);
    }

    @NotNull
    public final CharSequence invoke(@NotNull Pair it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Object option = it.getSecond();
        Intrinsics.checkNotNullExpressionValue(option, "it.second");
        String name = ((OrderV4ItemModifierOption) option).getName();
        Intrinsics.checkNotNullExpressionValue(name, "it.second.name");
        int count = ((Number) it.getFirst()).intValue();
        Object sameOption = it.getSecond();
        Intrinsics.checkNotNullExpressionValue(sameOption, "it.second");
        // The quantity is the group count times the option's own quantity, so an option of
        // quantity 2 seen 3 times is labelled with 6.
        return AppExtensionsKt.applyXQuantity(name, count * ((OrderV4ItemModifierOption) sameOption).getQuantity());
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Pair) o);
    }
}
