/*
 * Function that prints the stack trace of the Throwable it receives and returns Unit.
 */
package loyalty.physicalstamp.award.presenter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ErrorPrinterA extends Lambda implements Function1 {
    public static final ErrorPrinterA INSTANCE = new ErrorPrinterA();

    public ErrorPrinterA() {
        super(1);
    }

    public final void logError(Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        it.printStackTrace();
    }

    @Override
    public Object invoke(Object o) {
        // A non-Throwable argument fails this cast, and a null argument throws from the non-null
        // check in logError.
        logError((Throwable) o);
        return Unit.INSTANCE;
    }
}
