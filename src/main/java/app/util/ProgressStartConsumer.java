/*
 * Subscribe callback for ShowErrorCompletable that raises the IdlingResourceHolder count on each
 * subscription, retries included. ProgressEndAction lowers it again.
 */
package app.util;

import app.pepper.events.idling.IdlingResourceHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ProgressStartConsumer<T> implements Consumer<Disposable> {
    public static final ProgressStartConsumer instance = new ProgressStartConsumer<>();

    @Override
    public final void accept(Disposable it) {
        IdlingResourceHolder.increment();
    }
}
