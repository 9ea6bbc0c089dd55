package com.elnono.tenants.tenantname.data.model;

import com.dorvono.peppersdk.model.error.PepperError;

import io.reactivex.subjects.PublishSubject;

import kotlin.Pair;

/**
 * An exception signaling a lack of internet connectivity with retry and cancel callbacks.
 */
public final class NoInternetException extends PepperError {

  public final Pair<Runnable, PublishSubject<Object>> retryPair;
  public final Pair<Runnable, PublishSubject<Object>> cancelPair;

  public final Pair<Runnable, PublishSubject<Object>> getRetryPair() {
    return this.retryPair;
  }

  public final Pair<Runnable, PublishSubject<Object>> getCancelPair() {
    return this.cancelPair;
  }

  /**
   * @param message The detail message for this exception.
   * @param retryPair A pair containing a retry action (`Runnable`) and its subject.
   * @param cancelPair A pair containing a cancel action (`Runnable`) and its subject.
   */
  public NoInternetException(String message, Pair<? extends Runnable, PublishSubject<Object>> retryPair, Pair<? extends Runnable, PublishSubject<Object>> cancelPair) {
    super(message);
    this.retryPair = (Pair) retryPair;
    this.cancelPair = (Pair) cancelPair;
  }
}
