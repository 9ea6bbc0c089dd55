/*
 * Decides whether the checkout control is shown, from the getMpoEnabled flag, the current bill
 * screen and the item groups; it is the combiner in BillPresenter2's checkoutEnabled stream.
 */
package app.bill.contract;

import app.bill.splittable.PaymentItem;

import io.reactivex.functions.Function3;

import java.util.List;

public final class CheckoutVisibilityCombiner<T1, T2, T3, R> implements Function3 {
    public static final CheckoutVisibilityCombiner INSTANCE = new CheckoutVisibilityCombiner();

    @Override
    public Object apply(Object canOrderMore, Object screen, Object items) {
        return canShowCheckout((Boolean) canOrderMore, (BillScreen) screen, (List) items);
    }

    /**
     * Example: MAIN, true and one item give true; any other screen, a false flag or an empty list
     * gives false.
     */
    public final Boolean canShowCheckout(Boolean canOrderMore, BillScreen billScreen, List<PaymentItem> items) {
        return Boolean.valueOf((billScreen == BillScreen.MAIN) && canOrderMore.booleanValue() && !items.isEmpty());
    }
}
