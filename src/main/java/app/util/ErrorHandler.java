/*
 * Maps stream errors to app error types, posts UI events for them, and hands out RxJava
 * transformers that add progress tracking, progress dialogs and error handling to Completable and
 * Single streams. The transformers from errorCompletable and singleSchedulersWithFlag pass each
 * failure through transformError, then showError, then the retryWhen function from retryHandler.
 * transformError attaches retry and cancel pairs, each a Runnable plus the PublishSubject it
 * signals. showError puts the Runnables in a dialog event on the bus, and the retry handler
 * listens on the subjects: a retry item resubscribes and a cancel error ends the stream.
 */
package app.util;

import android.util.Pair;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.data.model.NoInternetException;
import com.elnono.tenants.tenantname.data.model.RetryCanceledException;
import com.elnono.tenants.tenantname.data.model.ServerConnectionException;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.error.HttpError;
import com.dorvono.peppersdk.model.error.PepperError;
import com.dorvono.peppersdk.utils.OperationUtils;

import app.checkout.dialogs.ProgressDialog;
import app.core.AppResources;
import app.pepper.events.AppEvents;
import app.ui.dialog.DialogType;
import com.squareup.otto.Bus;

import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.reactivestreams.Publisher;

import java.io.EOFException;
import java.io.IOException;

public final class ErrorHandler {

    /**
     * Shared by all handlers; the null argument only selects the marker constructor.
     */
    public static final DialogTransformers dialogTransformers = new DialogTransformers(null);
    /**
     * Receives the splash, dialog and error events that showError posts.
     */
    public final Bus eventBus;
    /**
     * Supplies the message strings that transformError puts into the exceptions it builds.
     */
    public final AppResources resourceManager;

    public ErrorHandler(Bus eventBus, AppResources resourceManager) {
        this.eventBus = eventBus;
        this.resourceManager = resourceManager;
    }

    /**
     * Returns the shared RetryHandler, which both error transformers pass to retryWhen.
     */
    public Function<Flowable<Throwable>, Publisher<?>> retryHandler() {
        return RetryHandler.instance;
    }

    /**
     * Turns an already transformed error into at most one bus event, taking the first branch that
     * matches. A 401 HttpError posts a splash event. A retryable OperationError with both pairs,
     * or a NoInternetException with a retry pair, posts a dialog event with the message and the
     * pairs' Runnables. Anything else that is not a PepperError posts the unknown-error dialog,
     * and a PepperError that matched no branch posts nothing. Example: a non-significant
     * IOException arrives as a NoInternetException with no retry pair, so it skips the dialog
     * branches and reaches the last test.
     */
    public void showError(Throwable throwable) {
        if (throwable instanceof HttpError && ((HttpError) throwable).getCode() == 401) {
            eventBus.post(new AppEvents.SplashEvent());
        } else if (throwable instanceof OperationUtils.OperationError && ((OperationUtils.OperationError) throwable).isRetryable() &&
                ((OperationUtils.OperationError) throwable).getOnRetry() != null && ((OperationUtils.OperationError) throwable).getOnCancel() != null) {
            // The dialog gets only the Runnables (first); their subjects (second) are what
            // RetryableErrorMapper listens on.
            eventBus.post(new AppEvents.DialogEvent(
                    throwable.getMessage(),
                    ((OperationUtils.OperationError) throwable).getOnRetry().first,
                    ((OperationUtils.OperationError) throwable).getOnCancel() != null ? ((OperationUtils.OperationError) throwable).getOnCancel().first : null));
        } else if (throwable instanceof NoInternetException && ((NoInternetException) throwable).getRetryPair() != null) {
            // A missing cancel pair gives the dialog a null cancel action.
            eventBus.post(new AppEvents.DialogEvent(
                    throwable.getMessage(),
                    ((NoInternetException) throwable).getRetryPair().getFirst(),
                    ((NoInternetException) throwable).getCancelPair() != null ? ((NoInternetException) throwable).getCancelPair().getFirst() : null));
        } else if (!(throwable instanceof PepperError)) {
            eventBus.post(new AppEvents.ErrorEvent(CustomDialog.newInstance(DialogType.DIALOG_UNKNOWN_ERROR)));
        }
    }

    /**
     * The flag goes true on subscribe and false when the stream ends, errors or is disposed.
     */
    public CompletableTransformer loadingFlagCompletable(io.reactivex.subjects.Subject<Boolean> progressSubject) {
        return new LoadingFlagCompletable(progressSubject);
    }

    /**
     * Counts running streams instead of setting a flag, so overlapping work keeps the count above
     * zero until the last stream ends.
     */
    public CompletableTransformer counterCompletable(io.reactivex.subjects.BehaviorSubject<Integer> progressSubject) {
        return new CounterCompletable(progressSubject);
    }

    public <T> SingleTransformer<T, T> counterSingle(io.reactivex.subjects.BehaviorSubject<Integer> progressSubject) {
        return new CounterSingle(progressSubject);
    }

    public <T> SingleTransformer<T, T> loadingFlagSingle(io.reactivex.subjects.Subject<Boolean> progressSubject) {
        return new LoadingFlagSingle(progressSubject);
    }

    /**
     * A null dialog yields a pass-through transformer, so callers may pass an optional dialog.
     */
    public CompletableTransformer completableProgress(ProgressDialog progressDialog) {
        return dialogTransformers.dialogCompletable(progressDialog);
    }

    public <T> SingleTransformer<T, T> singleProgress(ProgressDialog progressDialog) {
        return dialogTransformers.dialogSingle(progressDialog);
    }

    /**
     * Maps a raw error to the type that showError and the retry handler act on, checking in order:
     * an IOException other than EOFException, then HttpError 503 or 504, then
     * OperationUtils.isRetryable; anything else is returned as is. Both lazies are created per
     * call, so each returned error owns its own retry and cancel subjects. Each lazy hands the
     * same subject to the Runnable and to its pair.
     */
    public Throwable transformError(Throwable e, boolean isSignificantOrderRequest) {
        Lazy<io.reactivex.subjects.PublishSubject<Object>> retrySubjectLazy = LazyKt.lazy(RetrySubjectFactory.instance);
        Lazy<io.reactivex.subjects.PublishSubject<Object>> errorSubjectLazy = LazyKt.lazy(ErrorSubjectFactory.instance);

        // Connection failures carry retry and cancel actions only for significant order requests
        if (e instanceof IOException && !(e instanceof EOFException)) {
            e.printStackTrace();

            // Example: with the flag true, a SocketTimeoutException yields a NoInternetException
            // with the order-status-unknown text and both pairs. With the flag false it gets the
            // no-network text and two null pairs, and RetryableErrorMapper then passes it on as a
            // plain error.
            String errorMessage = isSignificantOrderRequest
                    ? resourceManager.getString(R.string.dialog_order_status_unknown)
                    : resourceManager.getString(R.string.dialog_no_network_text);

            kotlin.Pair<Runnable, io.reactivex.subjects.PublishSubject<Object>> retryPair = null;

            if (isSignificantOrderRequest) {
                // Retry emits an item on the retry subject, which makes the retry handler
                // resubscribe.
                retryPair = TuplesKt.to(
                        new EmptySignalRunnable(retrySubjectLazy, null),
                        retrySubjectLazy.getValue());
            }

            // Cancel raises a RetryCanceledException on the error subject, which ends the retry
            // wait with that error.
            kotlin.Pair<Runnable, io.reactivex.subjects.PublishSubject<Object>> cancelPair = isSignificantOrderRequest
                    ? TuplesKt.to(
                    new ErrorMessageRunnable(errorSubjectLazy, null, errorMessage),
                    errorSubjectLazy.getValue())
                    : null;

            return new NoInternetException(
                    errorMessage,
                    retryPair,
                    cancelPair);
        }

        // Checked after the IOException branch. This exception carries no retry pair, so the retry
        // handler ends the stream with it.
        if (e instanceof HttpError && ((((HttpError) e).getCode() == 504) || (((HttpError) e).getCode() == 503))) {
            return new ServerConnectionException(resourceManager.getString(R.string.dialog_no_server_connection_text));
        }

        if (OperationUtils.isRetryable(e)) {
            // Kept so the cancel Runnable can report the unwrapped error after e is reassigned.
            final Throwable original = e;

            // The retry pair and the cancel pair use the same two per-call lazies as the
            // connection branch.
            e = OperationUtils.withRetryActions(e, Pair.create(new SendEmptyRunnable(retrySubjectLazy, null),
                            retrySubjectLazy.getValue()),
                    Pair.create(new Runnable() {
                        @Override
                        public final void run() {
                            // The message falls back to the generic error string when the original
                            // error has none.
                            errorSubjectLazy.getValue().onError(
                                    new RetryCanceledException(
                                            original.getMessage() != null ?
                                                    original.getMessage()
                                                    :
                                                    resourceManager.getString(R.string.error_abstract),
                                            original));
                        }
                    }, errorSubjectLazy.getValue()));
        }

        return e;
    }

    /**
     * Builds the Completable transformer that tracks progress, transforms and shows errors, and
     * waits for retry or cancel. The flag only changes how IOExceptions are transformed.
     */
    public CompletableTransformer errorCompletable(boolean isSignificantOrderRequest) {
        return new ShowErrorCompletable(this, isSignificantOrderRequest);
    }

    /**
     * Single counterpart of errorCompletable, with the same flag meaning.
     */
    public <T> SingleTransformer<T, T> singleSchedulersWithFlag(boolean isSignificantOrderRequest) {
        return new ShowErrorSingle(this, isSignificantOrderRequest);
    }

    public CompletableTransformer completableSchedulers() {
        return errorCompletable$default(this, false, 1, null);
    }

    public <T> SingleTransformer<T, T> singleSchedulers() {
        return errorSingle$default(this, false, 1, null);
    }

    /**
     * Static bridges that let the helper transformers and callbacks reach this handler's members.
     */
    public static final AppResources access$getResourceManager$p(ErrorHandler thisRef) {
        return thisRef.resourceManager;
    }

    public static final Function access$getRetryHandler$p(ErrorHandler thisRef) {
        return thisRef.retryHandler();
    }

    public static final void access$handleError(ErrorHandler thisRef, Throwable throwable) {
        thisRef.showError(throwable);
    }

    public static final Throwable access$wrapError(ErrorHandler thisRef,
                                                   Throwable throwable,
                                                   boolean isSignificantOrderRequest) {
        return thisRef.transformError(throwable, isSignificantOrderRequest);
    }

    /**
     * Default-argument bridge: when bit 0 of i2 is set the caller gave no flag, so z becomes
     * false. Example: completableSchedulers passes 1, which gives errorCompletable(false).
     */
    public static CompletableTransformer errorCompletable$default(ErrorHandler errorHandler,
                                                                  boolean z,
                                                                  int i2, Object obj) {
        if ((i2 & 1) != 0) {
            z = false;
        }
        return errorHandler.errorCompletable(z);
    }

    /**
     * Same bitmask rule as errorCompletable$default, ending in singleSchedulersWithFlag.
     */
    public static SingleTransformer errorSingle$default(ErrorHandler errorHandler, boolean z,
                                                        int i2, Object obj) {
        if ((i2 & 1) != 0) {
            z = false;
        }
        return errorHandler.singleSchedulersWithFlag(z);
    }

    /**
     * Chooses between a dialog-bound transformer and a pass-through, depending on whether a dialog
     * was given.
     */
    public static final class DialogTransformers {
        public DialogTransformers() {
        }

        public final CompletableTransformer dialogCompletable(ProgressDialog progressDialog) {
            if (progressDialog != null) {
                return new ShowDialogCompletable(progressDialog);
            }

            return NoOpCompletableTransformer.instance;
        }

        public final <T> SingleTransformer<T, T> dialogSingle(ProgressDialog progressDialog) {
            if (progressDialog != null) {
                return new ShowDialogSingle(progressDialog);
            }

            return NoOpSingleTransformer.instance;
        }

        public DialogTransformers(DefaultConstructorMarker marker) {
            this();
        }
    }
}
