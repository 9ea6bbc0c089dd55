/*
 * Bridges fused-location results into an RxJava emitter: each result batch pushes only its most
 * recent location as onNext, and the callback itself never completes or errors the stream.
 */
package app.core;

import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.LocationCallback;

import io.reactivex.ObservableEmitter;

import kotlin.jvm.internal.Intrinsics;

public final class LocationResultCallback extends LocationCallback {

  public final ObservableEmitter emitter;

  public LocationResultCallback(ObservableEmitter emitter) {
    super();
    this.emitter = emitter;
  }

  @Override
  public void onLocationResult(LocationResult result) {
    Intrinsics.checkNotNullParameter(result, "result");
    emitter.onNext(result.getLastLocation());
  }
}
