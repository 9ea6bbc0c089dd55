package app.judo.util;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Basic [Disposable] that runs a function block on disposal.
 *
 */
public final class ActionDisposable implements Disposable {
    public static final Companion Companion = new Companion(null);
    /** Action to run once on disposal; null after disposal. */
    public final AtomicReference<Function0<Unit>> action;

    /** Creates a new [ActionDisposable] with given [action]. */
    public ActionDisposable(Function0<Unit> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        action = new AtomicReference<Function0<Unit>>(value);
    }

    /**
     * Disposed once the action has been taken.
     */
    @Override
    public boolean isDisposed() {
        // True once dispose has taken the action, even while the action is still running.
        return action.get() == null;
    }

    /**
     * Executes [action] when disposed
     */
    @Override
    public void dispose() {
        // A plain read lets repeated dispose calls skip the atomic swap.
        Function0<Unit> rx = action.get();
        if (rx != null) {
            // getAndSet(null) makes sure the action runs at most once.
            Function0<Unit> pending = action.getAndSet(null);
            // Only the caller whose swap returned the action runs it; concurrent callers get null.
            if (pending != null) {
                Unit unit = pending.invoke();
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
