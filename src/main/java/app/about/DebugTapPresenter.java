/*
 * Counts taps and opens the debug panel once more than five arrive, each within a second of the
 * previous one. Every tap cancels the pending reset timer, and a new one-second timer sets the
 * count back to zero if no further tap follows. The other request methods forward straight to the
 * matching view call. onCleared disposes any pending timer.
 */
package app.about;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

public final class DebugTapPresenter extends DebugMenuPresenter {
    /**
     * Atomic because the reset runs on the timer's scheduler thread, not the thread that records
     * taps.
     */
    public final AtomicInteger tapCount = new AtomicInteger(0);
    /**
     * A cold Completable, so each subscribe starts its own new one-second countdown.
     */
    public final Completable    resetDelay = Completable.timer(1, TimeUnit.SECONDS);
    public Disposable tapResetTimer;

    @Override
    public void onCleared() {
        super.onCleared();
        cancelResetTimer();
    }

    @Override
    public void onTapped(){
        cancelResetTimer();
        // For example, taps one to five each restart the timer. The sixth tap raises the count to
        // 6, which is over 5, so the count drops to 0 and the panel opens with no new timer
        // started.
        if (tapCount.incrementAndGet() > 5) {
            tapCount.set(0);
            withView(view -> {
                view.showDebugPanel();
                return Unit.INSTANCE;
            });
        } else {
            // The error consumer does nothing, so a failed timer leaves the count as it is.
            tapResetTimer = resetDelay.subscribe(() -> tapCount.set(0), Functions.emptyConsumer());
        }
    }

    @Override
    public void onLogsRequested() {
        withView(view -> {
            view.showLogs();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onClearCacheRequested() {
        withView(view -> {
            view.clearCache();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onResetRequested() {
        withView(view -> {
            view.resetSettings();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onEnvironmentRequested() {
        withView(view -> {
            view.switchEnvironment();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onCrashTestRequested() {
        withView(view -> {
            view.showCrashTest();
            return Unit.INSTANCE;
        });
    }


    public final void cancelResetTimer(){
        Disposable timer = tapResetTimer;

        if (timer != null) timer.dispose();

        tapResetTimer = null;
    }
}
