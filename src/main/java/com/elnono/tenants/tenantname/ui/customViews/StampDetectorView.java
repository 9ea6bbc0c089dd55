/*
 * Detects a multi-finger touch and reports it through two optional callbacks. The constructor
 * installs a touch listener. Each time another finger goes down, the listener pushes the
 * coordinates of every current pointer into a subject. While the view is attached to a window,
 * that subject is debounced by 50 ms, any error is replaced by an empty list, and the surviving
 * snapshot goes through PointsConsumer to notifyPoints, which sorts it by point count. Detaching
 * disposes the subscription, so callbacks fire only while the view is attached.
 */
package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.judo.util.AppExtensionsKt;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StampDetectorView extends View {
    public static final Companion Companion = new Companion();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Function1<? super List<? extends PointF>, Unit> detectionCallback;
    public Function1<? super Integer, Unit> notEnoughPointsCallback;
    /**
     * A PublishSubject keeps no values, so snapshots emitted while nothing is subscribed, before
     * attach or after detach, are lost.
     */
    public final PublishSubject<List<PointF>> pointsEmitter;
    /**
     * The listener returns processTouch's result; false leaves the event unconsumed for other
     * handlers.
     */
    public final View.OnTouchListener touchListener = (view, event) -> processTouch(event);

    public StampDetectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PublishSubject<List<PointF>> subject = PublishSubject.create();
        this.pointsEmitter = subject;
        this.attachTouchListener();
    }

    // Five touch points count as a stamp; two to four are reported as too few.
    public final void notifyPoints(List<? extends PointF> points) {
        if (points.size() == 5) {
            Function1<? super List<? extends PointF>, Unit> detection = this.detectionCallback;
            if (detection != null) {
                detection.invoke(points);
            }
        } else {
            // Counts of 0, 1 or more than 5 trigger nothing, including the empty list from the
            // error path.
            if (2 <= points.size() && 4 >= points.size()) {
                Function1<? super Integer, Unit> notEnough = this.notEnoughPointsCallback;
                if (notEnough != null) {
                    notEnough.invoke(points.size());
                }
            }
        }
    }

    public final boolean processTouch(MotionEvent event) {
        boolean handled = true;
        // With no detection callback, touches are not consumed and nothing is emitted, so the
        // not-enough callback cannot fire either.
        if (this.detectionCallback == null) {
            return false;
        } else {
            int actionMasked = event.getActionMasked();
            int pointerCount = event.getPointerCount();
            // 5 is ACTION_POINTER_DOWN
            if (actionMasked == 5) {
                ArrayList<PointF> points = new ArrayList<>(pointerCount);

                // The snapshot holds every pointer in the event, including the one just pressed.
                // The first finger arrives as ACTION_DOWN, so snapshots start at two points. All
                // other actions return true without emitting.
                for (int index = 0; index < pointerCount; ++index) {
                    points.add(new PointF(event.getX(index), event.getY(index)));
                }

                this.pointsEmitter.onNext(points);
                return handled;
            } else {
                return handled;
            }
        }
    }

    public final void attachTouchListener() {
        this.setOnTouchListener(this.touchListener);
    }

    public final Function1<List<? extends PointF>, Unit> getDetectionCallback() {
        // The unchecked cast only narrows the declared wildcard type; the stored object is
        // unchanged.
        return (Function1<List<? extends PointF>, Unit>) (Function1) this.detectionCallback;
    }

    public final Function1<Integer, Unit> getNotEnoughPointsCallback() {
        return (Function1<Integer, Unit>) this.notEnoughPointsCallback;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CompositeDisposable compositeDisposable = this.disposables;
        // Fingers landing one after another emit lists of 2, 3, 4 and 5 points. If each lands
        // within 50 ms of the previous one, only the 5-point list gets through, 50 ms after the
        // last finger.
        Observable<List<PointF>> pointsObservable = this.pointsEmitter.debounce(50L, TimeUnit.MILLISECONDS).onErrorReturn(EmptyListOnError.INSTANCE);
        io.reactivex.rxkotlin.DisposableKt.plusAssign(compositeDisposable, AppExtensionsKt.subscribeOnUINextWithError(pointsObservable, (Function1) (new PointsConsumer()), (Function1) com.elnono
                .tenants.tenantname.ui.customViews.ErrorLogger.INSTANCE));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear disposes the current subscription but leaves the container reusable, so a later
        // attach subscribes again.
        this.disposables.clear();
    }

    public final void setDetectionCallback(Function1<? super List<? extends PointF>, Unit> detectionCallback) {
        this.detectionCallback = detectionCallback;
    }

    public final void setNotEnoughPointsCallback(Function1<? super Integer, Unit> notEnoughPointsCallback) {
        this.notEnoughPointsCallback = notEnoughPointsCallback;
    }

    /**
     * Forwards each debounced list to the enclosing view's notifyPoints.
     */
    final class PointsConsumer extends Lambda implements Function1 {
        PointsConsumer() {
            super(1);
        }

        public final void deliverPoints(List<? extends PointF> points) {
            com.elnono.tenants.tenantname.ui.customViews.StampDetectorView view = StampDetectorView.this;
            view.notifyPoints(points);
        }

        @Override
        public Object invoke(Object points) {
            this.deliverPoints((List) points);
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
