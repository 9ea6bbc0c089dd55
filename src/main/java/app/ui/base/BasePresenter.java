package app.ui.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.function.Consumer2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds the current view and queues work for when no view is attached. Queued callbacks run in the
 * order they were added, once setView receives a non-null view.
 */
public abstract class BasePresenter<T extends MvpView> {

    public T view;

    public final Object lock = new Object();
    /**
     * Guarded by lock. It is only ever added to while hasView() was false.
     */
    public final List<Consumer2<T>> pendingCallbacks = new LinkedList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Called by the view once it is set up; presenters start their first load here, and those
     * that have nothing to do there leave it as it is.
     */
    public void onViewReady() {
    }

    /**
     * Add a disposable to this {@link BasePresenter}'s {@link CompositeDisposable}.
     *
     * @param disposable the {@link Disposable} to add.
     */
    public final void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @CallSuper
    public void clear() {
        // Runs under the lock so no callback can be queued while the queue is being emptied.
        synchronized (lock) {
            pendingCallbacks.clear();
            disposables.clear();
        }
    }

    @CallSuper
    public final void runPendingCallbacks(T view) {
        // The lock is held for the whole drain, so other threads that queue work wait until every
        // callback has run.
        synchronized (lock) {
            Iterator<Consumer2<T>> it = pendingCallbacks.iterator();
            while (it.hasNext()) {
                Consumer2<T> callback = it.next();
                callback.accept(view);
                // Each callback is removed only after accept returns. If one throws, it and the
                // ones after it stay queued for the next setView.
                it.remove();
            }
        }
    }

    public final T getView() {
        return view;
    }

    public final boolean hasView() {
        return view != null;
    }

    /**
     * Save any necessary states into {@code outState}.
     *
     * @param outState the {@link Bundle} to add states to
     */
    public void onSaveState(@NonNull Bundle outState) {
    }

    /**
     * Restore any necessary states from {@code savedInstanceState}.
     *
     * @param savedInstanceState - {@link Bundle} to rebuild states from, may be null
     */
    public void onRestoreState(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Executes {@code callable} immediately if view is present or
     * queues it for when view is not null
     */
    public final void runWhenReady(Consumer2<T> callable) {
        if (hasView()) {
            callable.accept(view);
        } else {
            synchronized (lock) {
                pendingCallbacks.add(callable);
            }
        }
    }

    /**
     * Invokes {@code block} with the view immediately if present, otherwise
     * queues it for when view is set
     */
    public final void withView(Function1<? super T, Unit> block) {
        if (hasView()) {
            // Throws if the view was cleared between the hasView check and this read.
            block.invoke(Objects.requireNonNull(view));
        } else {
            synchronized (lock) {
                // Wrapped so the block can share the queue with Consumer2 callbacks.
                pendingCallbacks.add(new ActionConsumer<>(block));
            }
        }
    }

    @CallSuper
    public final void setView(T view) {
        // Assigned before draining so callbacks that read getView or hasView see the new view.
        // Passing null keeps any queued callbacks.
        this.view = view;
        if (view != null) {
            runPendingCallbacks(view);
        }
    }
}
