/*
 * Side effect run through doOnSuccess on the join request; it records a join success and ignores
 * the order, before the subscriber passes that order to the view.
 */
package app.tabs.start;

import com.dorvono.peppersdk.model.order.OrderV4;

import app.core.AnalyticsManager;

import io.reactivex.functions.Consumer;

/**
 * Logs a successful join tab request
 */
final class JoinSuccessHandler<T> implements Consumer<OrderV4> {
    public static final JoinSuccessHandler INSTANCE = new JoinSuccessHandler();

    @Override
    public final void accept(OrderV4 order) {
        AnalyticsManager.getInstance().logTabJoinSuccess();
    }
}
