/*
 * Click listener whose onClick does nothing; the shared INSTANCE can be attached to any number of
 * views.
 */
package loyalty.physicalstamp.award.presenter;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    public NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
