/*
 * Rx consumer that starts the pending animation of each StampView it receives, shared as one
 * stateless instance.
 */
package app.award.view;

import io.reactivex.functions.Consumer;

public final class StartAnimationConsumer<T> implements Consumer<StampView> {
    public static final StartAnimationConsumer instance = new StartAnimationConsumer();

    @Override
    public final void accept(final StampView stampView) {
        stampView.startPendingAnimation();
    }
}
