/*
 * Maps the order mode to the item type used for location requests: OTT to TABLE_ORDER and PAT to
 * PAY_AT_TABLE.
 */
package app.locations.select;

import com.dorvono.peppersdk.model.view.ItemType;

import app.features.startorder.PaymentType;

import io.reactivex.functions.Function;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class OrderModeToItemType<T, R> implements Function<PaymentType, ItemType> {
    public static final OrderModeToItemType INSTANCE = new OrderModeToItemType();

    @Override
    public final ItemType apply(PaymentType orderMode) {
        Intrinsics.checkNotNullParameter(orderMode, "it");
        switch (orderMode) {
            case OTT:
                return ItemType.TABLE_ORDER;
            case PAT:
                return ItemType.PAY_AT_TABLE;
            default:
                // Any other order mode throws, which ends the location stream built on this
                // mapping.
                throw new NoWhenBranchMatchedException();
        }
    }
}
