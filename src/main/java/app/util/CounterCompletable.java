/*
 * Completable transformer that keeps a running count of active subscriptions in a BehaviorSubject.
 * It adds one on subscribe and takes one away when the stream completes, errors or is disposed.
 */
package app.util;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class CounterCompletable implements CompletableTransformer {

    public final io.reactivex.subjects.BehaviorSubject progressSubject;

    public CounterCompletable(io.reactivex.subjects.BehaviorSubject progressSubject) {
        this.progressSubject = progressSubject;
    }

    @Override
    public final CompletableSource apply(Completable completable) {
        return completable
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        // An empty subject counts as 0, so the first subscription publishes 1.
                        Integer valueOrDefault = (Integer) progressSubject.getValue();
                        progressSubject.onNext(Integer.valueOf((valueOrDefault == null ? 0 : valueOrDefault) + 1));
                    }
                }).doFinally(new Action() {
                    @Override
                    public final void run() {
                        // An empty subject is read as 1 here, so the result is 0. Example: two
                        // overlapping streams move the count 0, 1, 2, then 1, 0.
                        Integer valueOrDefault = (Integer) progressSubject.getValue();
                        progressSubject.onNext(Integer.valueOf((valueOrDefault == null ? 1 : valueOrDefault) - 1));
                    }
                });
    }
}
