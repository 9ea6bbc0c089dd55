/*
 * Prints the stack trace in the same way as PrintErrorConsumer; onBackPressed uses it for failures
 * of the checkout calculation.
 */
package app.bill.contract;

import io.reactivex.functions.Consumer;

public final class PrintErrorLogger<T> implements Consumer<Throwable> {
    public static final PrintErrorLogger INSTANCE = new PrintErrorLogger();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable error) {
        error.printStackTrace();
    }
}
