package app.bill.contract;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * View action that opens the split-by-percentage dialog. Kept as a single shared instance.
 */
public final class ShowEmptyMessage extends Lambda implements Function1 {
    public static final ShowEmptyMessage INSTANCE = new ShowEmptyMessage();

    public ShowEmptyMessage() {
        super(1);
    }

    public final void showEmpty(BillView billView) {
        billView.showSplitByPercentDialog();
    }

    @Override
    public Object invoke(Object billView) {
        showEmpty((BillView) billView);
        return Unit.INSTANCE;
    }
}
