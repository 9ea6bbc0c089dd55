/*
 * Singleton one-argument Kotlin function that prints the stack trace of the Throwable it receives
 * and returns Unit. PreOrderPresenterImpl uses it as the error callback for its journey-error
 * subscription.
 */
package app.preorder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PrintStackTraceAction extends Lambda implements Function1 {
    public static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    public PrintStackTraceAction() {
        super(1);
    }

    public final void printStackTrace(Throwable it) {
        it.printStackTrace();
    }

    @Override
    public Object invoke(Object it) {
        printStackTrace((Throwable) it);
        return Unit.INSTANCE;
    }
}
