/*
 * Error handler that prints the stack trace; LocationPresenter uses it for its selection
 * subscription.
 */
package app.locations.select;

import io.reactivex.functions.Consumer;

public final class ThrowableLogger<T> implements Consumer<Throwable> {
    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
}
