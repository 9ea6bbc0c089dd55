/*
 * Shared RxJava error consumer that only prints the throwable's stack trace. loadAvailableSlots
 * uses it as its error handler.
 */
package app.preorder;

import io.reactivex.functions.Consumer;

public final class PrintErrorConsumer<T> implements Consumer<Throwable> {
    public static final PrintErrorConsumer INSTANCE = new PrintErrorConsumer<>();

    public PrintErrorConsumer(){}

    @Override
    public final void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
