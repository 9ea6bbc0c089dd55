/*
 * Click listener that runs its stored Runnable on each click; askForPaymentMethod puts it on the
 * third dialog button.
 */
package app.navigation;

import android.view.View;

public final class DismissRunListener implements View.OnClickListener {
    public final Runnable dismissCallback;

    public DismissRunListener(Runnable runnable) {
        this.dismissCallback = runnable;
    }

    @Override
    public final void onClick(View view) {
        this.dismissCallback.run();
    }
}
