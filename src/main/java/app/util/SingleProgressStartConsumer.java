/*
 * Subscribe callback for ShowErrorSingle that raises the IdlingResourceHolder count on each
 * subscription, retries included. SingleProgressEndAction lowers it again.
 */
package app.util;

import app.pepper.events.idling.IdlingResourceHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class SingleProgressStartConsumer<T> implements Consumer<Disposable> {
    public static final SingleProgressStartConsumer instance = new SingleProgressStartConsumer<>();

    @Override
    public final void accept(Disposable it) {
        IdlingResourceHolder.increment();
    }
}
