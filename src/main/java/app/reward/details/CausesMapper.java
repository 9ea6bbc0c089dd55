/*
 * Turns a causes response into its list of causes for an RxJava map step, yielding an empty list
 * instead of null so downstream code can test isEmpty without a null guard.
 */
package app.reward.details;

import com.dorvono.peppersdk.model.causes.Cause;
import com.dorvono.peppersdk.model.causes.CausesResponse;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CausesMapper<T, R> implements Function<CausesResponse, List<? extends Cause>> {
    /**
     * Holds no state, so the one shared INSTANCE can serve every stream.
     */
    public static final CausesMapper INSTANCE = new CausesMapper();

    public CausesMapper() {
    }

    @Override
    public final List<Cause> apply(CausesResponse it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        List<Cause> causes = it.getCauses();
        return causes == null ? CollectionsKt.emptyList() : causes;
    }
}
