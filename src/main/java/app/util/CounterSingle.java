/*
 * Single counterpart of CounterCompletable: it counts active subscriptions in a BehaviorSubject,
 * adding one on subscribe and taking one away on success, error or disposal.
 */
package app.util;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class CounterSingle implements SingleTransformer {

    public final io.reactivex.subjects.BehaviorSubject progressSubject;

    public CounterSingle(io.reactivex.subjects.BehaviorSubject progressSubject) {
        this.progressSubject = progressSubject;
    }

    @Override
    public final SingleSource apply(Single single) {
        return single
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
                        // An empty subject is read as 1 here, so the result is 0, and the count
                        // returns to 0 once every overlapping Single has ended.
                        Integer valueOrDefault = (Integer) progressSubject.getValue();
                        progressSubject.onNext(Integer.valueOf((valueOrDefault == null ? 1 : valueOrDefault) - 1));
                    }
                });
    }
}
