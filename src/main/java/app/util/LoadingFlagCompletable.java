/*
 * Completable transformer that publishes true on the given subject when the stream is subscribed,
 * and false when it completes, errors or is disposed.
 */
package app.util;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class LoadingFlagCompletable implements CompletableTransformer {

    public final io.reactivex.subjects.Subject progressSubject;

    public LoadingFlagCompletable(io.reactivex.subjects.Subject progressSubject) {
        this.progressSubject = progressSubject;
    }

    @Override
    public final CompletableSource apply(Completable completable) {
        return completable
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        progressSubject.onNext(Boolean.TRUE);
                    }
                }).doFinally(new Action() {
                    @Override
                    public final void run() {
                        // A flag, not a count: with two overlapping streams the first to end
                        // publishes false while the other still runs. CounterCompletable keeps a
                        // count instead.
                        progressSubject.onNext(Boolean.FALSE);
                    }
                });
    }
}
