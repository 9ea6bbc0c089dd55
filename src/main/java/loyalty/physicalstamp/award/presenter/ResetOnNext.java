/*
 * Consumer that starts the pending animation on each StampView it receives; it holds no state, so
 * one shared INSTANCE serves any stream.
 */
package loyalty.physicalstamp.award.presenter;

import app.award.view.StampView;

import io.reactivex.functions.Consumer;

public final class ResetOnNext<T> implements Consumer<StampView> {
    public static final ResetOnNext INSTANCE = new ResetOnNext();

    public ResetOnNext() {
    }

    @Override
    public final void accept(StampView stampView) {
        stampView.startPendingAnimation();
    }
}
