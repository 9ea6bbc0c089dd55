/*
 * Shared RxJava error consumer that prints each received throwable's stack trace to standard
 * error, nothing more.
 */
package app.preorder.basket2;

import io.reactivex.functions.Consumer;

public final class ErrorPrinterOne<T> implements Consumer<Throwable> {
    public static final ErrorPrinterOne INSTANCE = new ErrorPrinterOne<>();

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
}
