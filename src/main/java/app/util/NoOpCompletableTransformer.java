/*
 * Pass-through Completable transformer that returns its input unchanged. DialogTransformers
 * returns it when no progress dialog is supplied.
 */
package app.util;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;

public final class NoOpCompletableTransformer implements CompletableTransformer {
    public static final NoOpCompletableTransformer instance = new NoOpCompletableTransformer();

    @Override
    public final CompletableSource apply(Completable it) {
        return it;
    }
}
