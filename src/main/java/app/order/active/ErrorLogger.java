/*
 * Stateless RxJava error consumer that prints each received throwable's stack trace;
 * OrderSummaryPresenter uses INSTANCE as the error handler of its location subscription.
 */
package app.order.active;

import androidx.annotation.NonNull;
import io.reactivex.functions.Consumer;

public final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(@NonNull Throwable error) {
        error.printStackTrace();
    }
}
