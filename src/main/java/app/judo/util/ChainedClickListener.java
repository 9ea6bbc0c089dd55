/*
 * Builds a click listener that, on each click, first calls an optional wrapped click listener and
 * then runs an optional extra action; combine creates one through the shared Factory instance.
 */
package app.judo.util;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChainedClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final Runnable runnable;
    public static final Factory FACTORY = new Factory(null);

    public static final class Factory {
        public Factory() {
        }

        /**
         * The marker argument is ignored; this only chains to the no-argument constructor so
         * FACTORY can be built.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final View.OnClickListener create(View.OnClickListener onClickListener, Runnable runnable) {
            return new ChainedClickListener(onClickListener, runnable);
        }
    }

    public ChainedClickListener(View.OnClickListener onClickListener, Runnable runnable) {
        this.listener = onClickListener;
        this.runnable = runnable;
    }

    public static final View.OnClickListener combine(View.OnClickListener onClickListener, Runnable runnable) {
        return FACTORY.create(onClickListener, runnable);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Rejects a null view before either callback runs.
        Intrinsics.checkNotNullParameter(view, "v");
        View.OnClickListener onClickListener = this.listener;
        // Either part may be null and is then skipped, so with both null a click does nothing; the
        // listener runs before the action.
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        Runnable runnable = this.runnable;
        if (runnable != null) {
            runnable.run();
        }
    }
}
