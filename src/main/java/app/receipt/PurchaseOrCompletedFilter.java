/*
 * Maps each action to a Boolean rather than dropping any: true for purchases and completed orders,
 * false otherwise; the presenter uses it as order eligibility.
 */
package app.receipt;

import com.dorvono.peppersdk.model.events.Action;

import io.reactivex.functions.Function;

public final class PurchaseOrCompletedFilter<T, R> implements Function<Action, Boolean> {
    public static final PurchaseOrCompletedFilter instance = new PurchaseOrCompletedFilter();

    @Override
    public final Boolean apply(Action it) {
        return it.getType() == Action.ActionType.TYPE_PURCHASE || it.getType() == Action.ActionType.TYPE_ORDER_COMPLETED;
    }
}
