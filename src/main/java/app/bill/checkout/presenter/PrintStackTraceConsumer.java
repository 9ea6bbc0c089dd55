/*
 * Error callback that prints the throwable's stack trace. Its shared INSTANCE handles failures of
 * the award lookup subscription.
 */
package app.bill.checkout.presenter;

import io.reactivex.functions.Consumer;

final class PrintStackTraceConsumer<T> implements Consumer<Throwable> {

    public static final PrintStackTraceConsumer INSTANCE = new PrintStackTraceConsumer();

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }

    PrintStackTraceConsumer() {
    }
}
