/*
 * Pass-through Single transformer that returns its input unchanged. DialogTransformers returns it
 * when no progress dialog is supplied.
 */
package app.util;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

public final class NoOpSingleTransformer<Upstream, Downstream> implements SingleTransformer {
    public static final NoOpSingleTransformer instance = new NoOpSingleTransformer<>();

    @Override
    public final SingleSource apply(Single it) {
        return it;
    }
}
