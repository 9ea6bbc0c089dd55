package app.util;

import com.dorvono.peppersdk.model.order.OrderV4Adjustment.AdjustmentType;
import com.dorvono.peppersdk.model.order.OrderV4Payment.PaymentType;

/**
 * The case numbers OrderBillCalculator's switches read, by enum ordinal (0 = no case).
 * Adjustments: 1 tip, 2 discount (carries the award), 3 charge. Payments: 1 to 3 are the in-app
 * ones that name their payer; for the type names 1 card in app, 2 cash at the till, 3 Google Pay,
 * 4 Apple Pay.
 */
final class OrderSwitchMaps {
    static final int[] $SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Adjustment$AdjustmentType = new int[AdjustmentType.values().length];
    static final int[] $SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Payment$PaymentType = new int[PaymentType.values().length];
    static final int[] $SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Payment$PaymentType$ = new int[PaymentType.values().length];

    static {
        $SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Adjustment$AdjustmentType[AdjustmentType.TIP.ordinal()] = 1;
        $SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Adjustment$AdjustmentType[AdjustmentType.DISCOUNT.ordinal()] = 2;
        $SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Adjustment$AdjustmentType[AdjustmentType.CHARGE.ordinal()] = 3;
        $SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Payment$PaymentType[PaymentType.CARD.ordinal()] = 1;
        $SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Payment$PaymentType[PaymentType.GOOGLEPAY.ordinal()] = 2;
        $SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Payment$PaymentType[PaymentType.APPLE_PAY.ordinal()] = 3;
        $SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Payment$PaymentType$[PaymentType.CARD.ordinal()] = 1;
        $SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Payment$PaymentType$[PaymentType.CASH.ordinal()] = 2;
        $SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Payment$PaymentType$[PaymentType.GOOGLEPAY.ordinal()] = 3;
        $SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Payment$PaymentType$[PaymentType.APPLE_PAY.ordinal()] = 4;
    }

    private OrderSwitchMaps() {
    }
}
