/*
 * Turns a server-side operation into an RxJava Single that resolves once the operation finishes.
 * pollOnResult starts pollOperation with a budget of 10. pollOperation fetches the operation by
 * id, and resultMapper sorts each fetched status into the caller's mapper, an OperationPending
 * error or an OperationError. operationPoller and pollForResultId are ready-made transformers over
 * this chain, and withRetryActions attaches retry and cancel pairs to retryable errors.
 */
package com.dorvono.peppersdk.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.dorvono.peppersdk.model.common.OperationResult;
import com.dorvono.peppersdk.model.error.RestError;

import app.net.function.Converter;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class OperationUtils {
  /**
   * Identity mapper, so the finished OperationResult itself becomes the emitted value.
   */
  public static final Converter<OperationResult, Single<OperationResult>> justResult = Single::just;

  /**
   * Failure of an operation, holding its result, retry flag, result id and optional retry and
   * cancel pairs; the five-argument constructor leaves both pairs null.
   */
  public static class OperationError extends RestError {
    public final OperationResult operationResult;
    public final boolean retryable;
    public final String resultId;
    public final Pair<Runnable, PublishSubject<?>> onRetry;
    public final Pair<Runnable, PublishSubject<?>> onCancel;

    public OperationError(
        OperationResult operationResult,
        String message,
        String errorCode,
        boolean retryable,
        String resultId
    ) {
      this(operationResult, message, errorCode, retryable, resultId, null, null);
    }

    public OperationError(
        OperationResult operationResult,
        String message,
        String errorCode,
        boolean retryable,
        String resultId,
        Pair<Runnable, PublishSubject<?>> onRetry,
        Pair<Runnable, PublishSubject<?>> onCancel
    ) {
      super(200, message, errorCode);
      this.operationResult = operationResult;
      this.retryable = retryable;
      this.resultId = resultId;
      this.onRetry = onRetry;
      this.onCancel = onCancel;
    }

    public Pair<Runnable, PublishSubject<?>> getOnCancel() {
      return onCancel;
    }

    public OperationResult getOperationResult() {
      return operationResult;
    }

    public String getResultId() {
      return resultId;
    }

    public Pair<Runnable, PublishSubject<?>> getOnRetry() {
      return onRetry;
    }

    public boolean isRetryable() {
      return retryable;
    }
  }

  /**
   * Signals that the operation is still pending; pollOperation catches it to schedule another
   * poll, using its operationResult for the next id and ETA.
   */
  public static class OperationPending extends RestError {
    public final OperationResult operationResult;

    public OperationPending(OperationResult operationResult) {
      super(200, operationResult.getErrorMessage());
      this.operationResult = operationResult;
    }
  }

  /**
   * True only for an OperationError whose retryable flag is set; any other Throwable gives false.
   */
  public static boolean isRetryable(Throwable t) {
    return t instanceof OperationError && ((OperationError) t).isRetryable();
  }

  public static Throwable withRetryActions(
      Throwable t,
      Pair<Runnable, PublishSubject<?>> onRetry,
      Pair<Runnable, PublishSubject<?>> onCancel
  ) {
    // Builds a new OperationError that copies every field of t except the two pairs; non-retryable
    // errors, including non-retryable OperationErrors, come back unchanged.
    return isRetryable(t)
        ? new OperationError(
            ((OperationError) t).getOperationResult(),
            t.getMessage(),
            ((OperationError) t).getErrorCode(),
            ((OperationError) t).isRetryable(),
            ((OperationError) t).getResultId(),
            onRetry,
            onCancel
        )
        : t;
  }

  // Polls the operation until it is done, retrying at most i more times while it is pending.
  public static <T> Single<T> pollOperation(
      OperationResult operationResult,
      Converter<String, Single<OperationResult>> operationFetcher,
      Converter<OperationResult, Single<T>> resultMapper,
      int i
  ) {
    // A result that is already DONE with a non-empty result id is mapped without a fetch.
    // Otherwise the operation is fetched by id, and its result is emitted after the given result's
    // ETA and sorted by resultMapper. A pending result with i of at least 1 waits its own ETA and
    // polls again with i - 1. An OperationError with either listed error code is still passed to
    // the mapper. Anything else fails, and when i is 0 it is replaced by the timeout
    // RuntimeException. With i = 10, an operation that never finishes is fetched 11 times.
    return operationResult.getOperationStatus() == OperationResult.OperationStatus.DONE &&
        !TextUtils.isEmpty(operationResult.getResultId())
        ? resultMapper.convert(operationResult)
        : operationFetcher
            .convert(operationResult.getId())
            .delay(operationResult.getEtaMs(), TimeUnit.MILLISECONDS)
            .flatMap(resultMapper(resultMapper))
            .onErrorResumeNext(t ->
                t instanceof OperationPending && i >= 1
                    ? Single
                    .timer(((OperationPending) t).operationResult.getEtaMs(), TimeUnit.MILLISECONDS)
                    .flatMap(
                        $ ->
                            pollOperation(
                                ((OperationPending) t).operationResult,
                                operationFetcher,
                                resultMapper,
                                i - 1
                            )
                    )
                    : t instanceof OperationError &&
                    (
                        TextUtils.equals(((OperationError) t).getErrorCode(), "E-ORD-0900")
                            ||
                            TextUtils.equals(((OperationError) t).getErrorCode(), "E-ORD-0901")
                    )
                    ? resultMapper.convert(((OperationError) t).getOperationResult())
                    : (
                        i == 0
                            ? Single.error(new RuntimeException("Operation Timeout\nSorry we couldn't get a response from the server"))
                            : Single.error(t)
                    )
              );
  }

  public static <T> Single<T> pollOnResult(
      Single<OperationResult> single,
      Converter<String, Single<OperationResult>> operationFetcher,
      Converter<OperationResult, Single<T>> resultMapper
  ) {
    // Each emitted result starts a poll with a budget of 10 re-polls.
    return single.flatMap($ -> pollOperation($, operationFetcher, resultMapper, 10));
  }

  public static SingleTransformer<OperationResult, OperationResult> operationPoller(Converter<String, Single<OperationResult>> operationFetcher) {
    // Pairs the poller with justResult, so the final OperationResult itself is emitted.
    return orb -> pollOnResult(orb, operationFetcher, justResult);
  }

  public static <T> SingleTransformer<OperationResult, T> pollForResultId(
      Converter<String, Single<OperationResult>> operationFetcher,
      Converter<String, Single<T>> resultIdResolver
  ) {
    // Once the operation finishes, its result id goes to resultIdResolver, so the Single emits the
    // resolved object instead of the operation.
    return orb -> pollOnResult(orb, operationFetcher, orr -> resultIdResolver.convert(orr.getResultId()));
  }

  public static <T> Function<OperationResult, SingleSource<? extends T>> resultMapper(Converter<OperationResult, Single<T>> resultMapper) {
    return operationResult -> {
      // DONE goes to the caller's mapper; PENDING and ERROR become errors that pollOperation's
      // error handler inspects; any other status fails with IllegalArgumentException.
      switch (operationResult.getOperationStatus()) {
        case DONE:
          return resultMapper.convert(operationResult);
        case PENDING:
          return Single.error(new OperationPending(operationResult));
        case ERROR:
          return Single.error(
              new OperationError(
                  operationResult,
                  operationResult.getErrorMessage(),
                  operationResult.getErrorCode(),
                  operationResult.isRetryable(),
                  operationResult.getResultId()
              )
          );
        default:
          return Single.error(new IllegalArgumentException("Something went wrong"));
      }
    };
  }
}
