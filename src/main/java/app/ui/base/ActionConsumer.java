package app.ui.base;

import app.net.function.Consumer2;

import kotlin.jvm.functions.Function1;

// Adapts a Kotlin function to the callback interface.
public final class ActionConsumer<T> implements Consumer2<T> {
    public final Function1 callback;

    public ActionConsumer(Function1 callback) {
        this.callback = callback;
    }

    /**
     * Every value passed to accept goes to callback unchanged, and its return value is dropped.
     */
    @Override
    public final void accept(T obj) {
        this.callback.invoke(obj);
    }
}
