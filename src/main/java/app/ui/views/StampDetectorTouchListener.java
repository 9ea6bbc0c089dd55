/*
 * Touch listener that hands each MotionEvent to StampDetectorView.processTouch and returns its
 * result, which tells Android whether the touch was consumed. The view argument is ignored: events
 * always go to the StampDetectorView given at construction.
 */
package app.ui.views;

import android.view.MotionEvent;
import android.view.View;

import com.elnono.tenants.tenantname.ui.customViews.StampDetectorView;

import kotlin.jvm.internal.Intrinsics;

public final class StampDetectorTouchListener implements View.OnTouchListener {
    public final StampDetectorView stampDetectorView;

    public StampDetectorTouchListener(StampDetectorView stampDetectorView) {
        this.stampDetectorView = stampDetectorView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        StampDetectorView stampDetectorView = this.stampDetectorView;
        // Throws if the event is null, before processTouch is reached.
        Intrinsics.checkNotNullExpressionValue(motionEvent, "event");
        return stampDetectorView.processTouch(motionEvent);
    }
}
