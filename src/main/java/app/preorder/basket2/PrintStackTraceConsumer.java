/*
 * One shared error handler for Rx subscriptions. It prints the throwable's stack trace and does
 * nothing else with the error.
 */
package app.preorder.basket2;

import io.reactivex.functions.Consumer;

public final class PrintStackTraceConsumer<T> implements Consumer<Throwable> {
    public static final PrintStackTraceConsumer INSTANCE = new PrintStackTraceConsumer<>();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable th) {
        th.printStackTrace();
    }
}
