/*
 * Maps each action to true for top-ups and purchases and false for any other or null type; the
 * presenter exposes the result as its monetary flag.
 */
package app.receipt;

import com.dorvono.peppersdk.model.events.Action;

import io.reactivex.functions.Function;

public final class PurchaseOrTopupFilter<T, R> implements Function<Action, Boolean> {
    public static final PurchaseOrTopupFilter instance = new PurchaseOrTopupFilter();

    @Override
    public final Boolean apply(Action it) {
        Action.ActionType type = it.getType();
        return type == Action.ActionType.TYPE_TOPUP || type == Action.ActionType.TYPE_PURCHASE;
    }
}
