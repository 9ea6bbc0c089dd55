/*
 * RxJava error handler that prints each Throwable's stack trace; StampView uses INSTANCE.
 */
package app.award.view;

import io.reactivex.functions.Consumer;

public final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public final void accept(Throwable it) {
        
        it.printStackTrace();
    }
}
