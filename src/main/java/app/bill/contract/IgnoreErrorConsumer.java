package app.bill.contract;

import io.reactivex.functions.Consumer;

/**
 * Drops the error without printing or showing it. The failed stream simply ends.
 */
public final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    // Errors are already handled by BillUseCase.
    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable error) {
    }
}
