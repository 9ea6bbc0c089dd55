/*
 * Click listener that runs the stored retry action on each click; the error dialog uses it for its
 * retry button.
 */
package app.tabs.start;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class RetryClickListener implements View.OnClickListener {
    public final Function0 $retryAction;

    public RetryClickListener(Function0 function0) {
        this.$retryAction = function0;
    }

    @Override
    public final void onClick(View view) {
        this.$retryAction.invoke();
    }
}
