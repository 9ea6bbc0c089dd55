package app.ui.base;

import app.net.function.b_2;

import kotlin.jvm.functions.Function1;

// Adapts a Kotlin function to the callback interface.
public final class ActionConsumer implements b_2 {
    public final Function1 callback;

    public ActionConsumer(Function1 callback) {
        this.callback = callback;
    }

    /**
     * Every value passed to a goes to callback unchanged, and its return value is dropped.
     */
    @Override
    public final void a(Object obj) {
        this.callback.invoke(obj);
    }
}
