/*
 * Single transformer that publishes true on the given subject at subscription, and false on
 * success, error or disposal.
 */
package app.util;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class LoadingFlagSingle implements SingleTransformer {

    public final io.reactivex.subjects.Subject progressSubject;

    public LoadingFlagSingle(io.reactivex.subjects.Subject progressSubject) {
        this.progressSubject = progressSubject;
    }

    @Override
    public final SingleSource apply(Single single) {
        return single
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        progressSubject.onNext(Boolean.TRUE);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        // A flag, not a count: with overlapping Singles, the first to end
                        // publishes false while the others still run. CounterSingle counts them
                        // instead.
                        progressSubject.onNext(Boolean.FALSE);
                    }
                });
    }
}
