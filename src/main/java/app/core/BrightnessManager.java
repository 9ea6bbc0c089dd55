package app.core;

import android.view.WindowManager;

import app.ui.base.BaseMvpActivity;

import io.reactivex.Completable;
import io.reactivex.functions.Cancellable;

/**
 * Changes the brightness of this activity's window only; the system brightness setting is left
 * alone.
 */
public final class BrightnessManager {

    public final BaseMvpActivity<?, ?> activity;

    public BrightnessManager(BaseMvpActivity<?, ?> activity) {
        this.activity = activity;
    }

    // Bit 0 of mask selects the default brightness.
    public static Completable setBrightnessAsyncDefault(BrightnessManager manager, float brightness, int mask, Object unused) {
        if ((mask & 1) != 0) {
            brightness = 1.0F;
        }
        return manager.setBrightnessAsync(brightness);
    }

    public Completable setBrightnessAsync(float to) {
        // Nothing happens until something subscribes. The Completable never completes by itself,
        // so the new brightness holds until the subscriber disposes it.
        return Completable.create(it -> {
            // Set the screen to the requested brightness.
            setBrightness(to);
            // Reset brightness when the subscription is disposed.
            it.setCancellable(new Cancellable() {
                @Override
                public void cancel() {
                    resetBrightness();
                }
            });
        });
    }

    // Bit 0 of mask selects the default brightness.
    public static void setBrightnessDefault(BrightnessManager manager, float brightness, int mask, Object unused) {
        if ((mask & 1) != 0) {
            brightness = 1.0F;
        }
        manager.setBrightness(brightness);
    }

    public void setBrightness(float screenBrightness) {
        applyBrightness(screenBrightness);
    }

    public void resetBrightness() {
        // -1 is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, which hands the window back
        // to the user's own brightness.
        applyBrightness(-1.0F);
    }

    public void applyBrightness(float screenBrightness) {
        final WindowManager.LayoutParams params = activity.getWindow() != null ? activity.getWindow().getAttributes() : null;
        if (params != null) {
            // Values from 0 to 1 override the brightness for this window. Changing the params
            // object has no visible effect until setAttributes is called.
            params.screenBrightness = screenBrightness;
        }
        // With no window, the call does nothing.
        if (activity.getWindow() != null) {
            activity.getWindow().setAttributes(params);
        }
    }

    public Completable resetBrightnessAsync() {
        return setBrightnessAsyncDefault(this, 0, 1, null /* unused */);
    }
}
