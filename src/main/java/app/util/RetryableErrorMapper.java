/*
 * Decides, for each failure seen by retryWhen, whether the stream waits for a retry. An error
 * carrying a retry pair yields its retry and cancel subjects merged: an item on them resubscribes
 * the source, and an error on them ends the stream with that error. Any other failure is
 * re-emitted as an error, which ends the stream at once.
 */
package app.util;

import com.elnono.tenants.tenantname.data.model.NoInternetException;
import com.dorvono.peppersdk.utils.OperationUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public final class RetryableErrorMapper<T, R> implements Function<Throwable, Publisher<? extends Object>> {

    public static final RetryableErrorMapper instance = new RetryableErrorMapper<>();

    @Override
    public Publisher<? extends Object> apply(Throwable throwable) {
        // Only errors holding a retry action keep waiting; a missing cancel pair is left out of
        // the merge.
        if ((throwable instanceof OperationUtils.OperationError) && ((OperationUtils.OperationError) throwable).getOnRetry() != null) {
            return Observable.merge(kotlin.collections.CollectionsKt.listOfNotNull(((OperationUtils.OperationError) throwable).getOnRetry() != null ? ((OperationUtils.OperationError) throwable).getOnRetry().second : null, ((OperationUtils.OperationError) throwable).getOnCancel() != null ? ((OperationUtils.OperationError) throwable).getOnCancel().second : null)).toFlowable(BackpressureStrategy.LATEST);
        } else if ((throwable instanceof NoInternetException) && ((NoInternetException) throwable).getRetryPair() != null) {
            // Example: a significant IOException arrives as a NoInternetException with both pairs,
            // so the stream waits until the dialog's retry or cancel action signals one of the
            // subjects.
            return Observable.merge(kotlin.collections.CollectionsKt.listOf(((NoInternetException) throwable).getRetryPair().getSecond(), ((NoInternetException) throwable).getCancelPair() != null ? ((NoInternetException) throwable).getCancelPair().getSecond() : null)).toFlowable(BackpressureStrategy.LATEST);
        } else {
            // This also covers a NoInternetException built without a retry pair, so
            // non-significant connection failures are not retried.
            return Flowable.error(throwable);
        }
    }
}
