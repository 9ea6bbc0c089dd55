/*
 * Error consumer that only prints the Throwable's stack trace; onViewReady uses it for the
 * order-item subscription.
 */
package app.checkout.preorder;

import io.reactivex.functions.Consumer;

public final class PrintStackTraceConsumer<T> implements Consumer<Throwable> {
    public static final PrintStackTraceConsumer INSTANCE = new PrintStackTraceConsumer();

    @Override
    public final void accept(Throwable th) {
        th.printStackTrace();
    }
}
