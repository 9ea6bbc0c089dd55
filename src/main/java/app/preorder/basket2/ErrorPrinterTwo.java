/*
 * Behaves exactly like ErrorPrinterOne: a shared RxJava error consumer printing each throwable's
 * stack trace to standard error.
 */
package app.preorder.basket2;

import io.reactivex.functions.Consumer;

public final class ErrorPrinterTwo<T> implements Consumer<Throwable> {
    public static final ErrorPrinterTwo INSTANCE = new ErrorPrinterTwo<>();

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
}
