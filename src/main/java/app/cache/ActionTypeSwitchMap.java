/*
 * Maps each Action.ActionType constant to a case number from 1 to 28 so that a switch over the
 * enum can branch on an int rather than on the constant itself. The static block fills the array
 * once, when the class initialises, and reads ordinal() at that moment, so the table follows
 * whatever order the enum has at runtime. A constant not assigned below keeps the array default of
 * 0. No numbered case matches 0, so such a constant lands in the switch's default branch.
 */
package app.cache;

import com.dorvono.peppersdk.model.events.Action;

// Ordinal lookup table for switches over Action.ActionType.
public final class ActionTypeSwitchMap {

    /**
     * Sized from values().length so every ordinal is a valid index. A switch reads
     * table[type.ordinal()] and gets its case number: TYPE_TOPUP gives 7 and TYPE_CHECKIN gives
     * 15.
     */
    public static final int[] $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType = new int[Action.ActionType.values().length];

    static {
        // Each line writes a different number, 1 through 28 in listing order, so no two constants
        // share a branch. Changing a number means changing the matching case label in the switch
        // that reads this table.
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_CARD_CREATED.ordinal()] = 1;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_CARD_DELETED.ordinal()] = 2;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_PURCHASE.ordinal()] = 3;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_REWARD_EARNED.ordinal()] = 4;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_REWARD_BURNED.ordinal()] = 5;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_REDEEM_PERK.ordinal()] = 6;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_TOPUP.ordinal()] = 7;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_DONATION.ordinal()] = 8;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_USER_CREATED.ordinal()] = 9;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_USER_ACTIVATED.ordinal()] = 10;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_TRANSACTION_REFUND.ordinal()] = 11;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_TOPUP_REFUND.ordinal()] = 12;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_USER_CREDITED.ordinal()] = 13;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_ORDER_COMPLETED.ordinal()] = 14;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_CHECKIN.ordinal()] = 15;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_ORDER_CREATED.ordinal()] = 16;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_MEMBER_ADDED.ordinal()] = 17;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_MEMBER_REMOVED.ordinal()] = 18;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_USER_ACTIVATION_RESENT.ordinal()] = 19;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_USER_CHANGED.ordinal()] = 20;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_ORDER_USER_JOINED.ordinal()] = 21;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_ORDER_PAYMENT_RECIEVED.ordinal()] = 22;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_ORDER_USER_BILLED.ordinal()] = 23;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_ORDER_PAYMENT_REFUNDED.ordinal()] = 24;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_VOUCHER_REDEEMED.ordinal()] = 25;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_CREDENTIAL_VERIFIED.ordinal()] = 26;
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_REFERRAL_CLAIMED_REFEREE.ordinal()] = 27;
        // A constant added to the enum later stays at 0 here until it gets its own line.
        $SwitchMap$com$dorvono$peppersdk$model$events$Action$ActionType[Action.ActionType.TYPE_REFERRAL_CLAIMED_REFERER.ordinal()] = 28;
    }
}
