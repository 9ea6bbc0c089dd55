package com.elnono.tenants.tenantname.data.model;

import com.dorvono.peppersdk.model.error.PepperError;

import kotlin.jvm.internal.Intrinsics;

public final class RetryCanceledException extends PepperError {

  public final Throwable cause;

  @Override
  public Throwable getCause() {
    return this.cause;
  }

  /**
   * @param message A descriptive message for the exception.
   * @param cause The underlying cause of the retry being canceled.
   */
  public RetryCanceledException(String message, Throwable cause) {
    super(message);
    Intrinsics.checkNotNullParameter(message, "message");
    Intrinsics.checkNotNullParameter(cause, "cause");
    this.cause = cause;
  }
}
