/*
 * Holds two separate ordinal-to-case tables over Action.ActionType, both filled once in the static
 * block when the class initialises. The tables cover different subsets and number them
 * independently: the first has 22 constants and the second has 18. The same constant can carry
 * different numbers in each. For example, TYPE_TOPUP is 14 in the first table and 7 in the second,
 * so a switch must read the table that matches its own case labels. Unlisted constants stay 0 and
 * fall to the default branch.
 */
package app.cache;

import com.dorvono.peppersdk.model.events.Action;

// Ordinal lookup tables for two switches over Action.ActionType.
public final class ActionTypeSwitchTable {

    /**
     * First table, with numbers 1 to 22 and none repeated. It includes TYPE_REDEEM_PERK,
     * TYPE_USER_CHANGED, TYPE_ORDER_PAYMENT_RECIEVED and both referral types, which the second
     * table leaves at 0.
     */
    public static final int[] $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType = new int[Action.ActionType.values().length];
    /**
     * Declared final with no initializer, so it must be assigned exactly once in the static block
     * before the class is usable. The assignment further down does that.
     */
    public static final int[] $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$;

    static {
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_CARD_CREATED.ordinal()] = 1;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_CARD_DELETED.ordinal()] = 2;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_PURCHASE.ordinal()] = 3;
        // TYPE_TOPUP_REFUND is 4 here but 6 in the second table, while TYPE_TRANSACTION_REFUND is
        // 5 in both. Matching numbers across the tables are coincidence, not a rule.
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_TOPUP_REFUND.ordinal()] = 4;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_TRANSACTION_REFUND.ordinal()] = 5;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_USER_CREDITED.ordinal()] = 6;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_ORDER_USER_BILLED.ordinal()] = 7;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_ORDER_PAYMENT_RECIEVED.ordinal()] = 8;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_ORDER_PAYMENT_REFUNDED.ordinal()] = 9;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_ORDER_COMPLETED.ordinal()] = 10;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_REWARD_EARNED.ordinal()] = 11;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_REWARD_BURNED.ordinal()] = 12;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_REDEEM_PERK.ordinal()] = 13;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_TOPUP.ordinal()] = 14;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_DONATION.ordinal()] = 15;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_USER_CREATED.ordinal()] = 16;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_USER_ACTIVATED.ordinal()] = 17;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_USER_CHANGED.ordinal()] = 18;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_USER_ACTIVATION_RESENT.ordinal()] = 19;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_VOUCHER_REDEEMED.ordinal()] = 20;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_REFERRAL_CLAIMED_REFEREE.ordinal()] = 21;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_REFERRAL_CLAIMED_REFERER.ordinal()] = 22;

        // Created here rather than at the declaration. It has the same length as the first table,
        // so every ordinal indexes it.
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$ = new int[Action.ActionType.values().length];
        // Numbers run 1 to 18. TYPE_CREDENTIAL_VERIFIED gets 18 here although the first table
        // leaves it at 0.
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_CARD_CREATED.ordinal()] = 1;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_CARD_DELETED.ordinal()] = 2;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_PURCHASE.ordinal()] = 3;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_ORDER_COMPLETED.ordinal()] = 4;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_TRANSACTION_REFUND.ordinal()] = 5;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_TOPUP_REFUND.ordinal()] = 6;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_TOPUP.ordinal()] = 7;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_REWARD_EARNED.ordinal()] = 8;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_REWARD_BURNED.ordinal()] = 9;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_DONATION.ordinal()] = 10;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_USER_CREATED.ordinal()] = 11;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_USER_ACTIVATED.ordinal()] = 12;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_USER_CREDITED.ordinal()] = 13;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_ORDER_USER_JOINED.ordinal()] = 14;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_ORDER_USER_BILLED.ordinal()] = 15;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_ORDER_PAYMENT_REFUNDED.ordinal()] = 16;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_VOUCHER_REDEEMED.ordinal()] = 17;
        // Constants absent from this table, such as TYPE_ORDER_PAYMENT_RECIEVED, TYPE_USER_CHANGED
        // and the two referral types, go to the default branch of a switch that reads it.
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType$[Action.ActionType.TYPE_CREDENTIAL_VERIFIED.ordinal()] = 18;
    }
}
