/*
 * Error handler that prints the stack trace and does nothing else; onRetry uses it, so a declined
 * age check is only logged.
 */
package app.bill.contract;

import io.reactivex.functions.Consumer;

public final class PrintErrorConsumer<T> implements Consumer<Throwable> {
    public static final PrintErrorConsumer INSTANCE = new PrintErrorConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable error) {
        error.printStackTrace();
    }
}
