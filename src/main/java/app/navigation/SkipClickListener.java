package app.navigation;

import android.view.View;

/**
 * Click listener that runs its stored Runnable on each click; askForPaymentMethod puts it on the
 * second dialog button.
 */
public final class SkipClickListener implements View.OnClickListener {
    public final Runnable skipCallback;

    public SkipClickListener(Runnable runnable) {
        this.skipCallback = runnable;
    }

    @Override
    public final void onClick(View view) {
        this.skipCallback.run();
    }
}
