/*
 * Side effect run through doOnSuccess on the open request; it records an open success and ignores
 * the order, before the subscriber builds an OpenedTabAction from it.
 */
package app.tabs.start;

import com.dorvono.peppersdk.model.order.OrderV4;

import app.core.AnalyticsManager;

import io.reactivex.functions.Consumer;

/**
 * Logs a successful open tab request
 */
final class OpenSuccessHandler<T> implements Consumer<OrderV4> {
    public static final OpenSuccessHandler INSTANCE = new OpenSuccessHandler();

    @Override
    public final void accept(OrderV4 order) {
        AnalyticsManager.getInstance().logTabOpenSuccess();
    }
}
