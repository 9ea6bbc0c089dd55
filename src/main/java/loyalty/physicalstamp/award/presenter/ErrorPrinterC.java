/*
 * Prints the stack trace of the Throwable passed to invoke, then returns Unit.
 */
package loyalty.physicalstamp.award.presenter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ErrorPrinterC extends Lambda implements Function1 {
    public static final ErrorPrinterC INSTANCE = new ErrorPrinterC();

    public ErrorPrinterC() {
        super(1);
    }

    public final void logError(Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        it.printStackTrace();
    }

    @Override
    public Object invoke(Object o) {
        // Other argument types fail this cast with ClassCastException, and null is rejected by the
        // non-null check in logError.
        logError((Throwable) o);
        return Unit.INSTANCE;
    }
}
