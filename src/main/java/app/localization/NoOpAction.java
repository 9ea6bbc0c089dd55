/*
 * Completion action that does nothing, paired with an error handler when subscribing.
 */
package app.localization;

import io.reactivex.functions.Action;

public final class NoOpAction implements Action {

    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void run() {
    }
}
