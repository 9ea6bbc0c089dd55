/*
 * Square implementation of requestNonce: it sends the Google Pay token to the Square SDK and wraps
 * the asynchronous callback in an RxJava Single. Subscription runs on the io scheduler, and the
 * nonce or error is delivered on the Android main thread.
 */
package app.gpay.judo;

import app.util.Logger;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import sqip.Call;
import sqip.Callback;
import sqip.GooglePay;
import sqip.GooglePayNonceResult;

public final class SqipPaymentHandler extends PaymentNonceHandler {
    @Override
    public Single<String> requestNonce(final PaymentInfo paymentData) {
        Intrinsics.checkNotNullParameter(paymentData, "paymentData");
        Single<String> subscribeOn = Single.create(new SingleOnSubscribe<String>() {
            @Override
            public final void subscribe(final SingleEmitter<String> emitter) {
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                // A new Call is created per subscription, so each subscriber triggers its own
                // nonce request.
                final Call<GooglePayNonceResult> call = GooglePay.requestGooglePayNonce(paymentData.getToken());
                call.enqueue(new Callback<GooglePayNonceResult>() {
                    public void onResult(GooglePayNonceResult googlePayNonceResult) {
                        Intrinsics.checkNotNullParameter(googlePayNonceResult, "result");
                        // Success emits the nonce; failure logs the debug code and debug message,
                        // then emits an error carrying only the user-facing message.
                        if (googlePayNonceResult.isSuccess()) {
                            emitter.onSuccess(googlePayNonceResult.getSuccessValue().getNonce());
                        } else {
                            Logger.logException("Error: " + googlePayNonceResult.getErrorValue().getDebugCode() + ";   message: " + googlePayNonceResult.getErrorValue().getDebugMessage(), new RuntimeException());
                           emitter.onError(new RuntimeException(googlePayNonceResult.getErrorValue().getMessage()));
                        }
                    }
                });
                // Disposing the Single cancels the pending Square call; isDisposed reports true
                // once the call is cancelled or has executed.
                emitter.setDisposable(new Disposable() {
                    public boolean isDisposed() {
                        return call.isCanceled() || call.isExecuted();
                    }

                    public void dispose() {
                        call.cancel();
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(subscribeOn, "Single.create<String> { \u2026dSchedulers.mainThread())");
        return subscribeOn;
    }
}
