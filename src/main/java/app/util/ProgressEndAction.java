/*
 * Finally action for ShowErrorCompletable that lowers the IdlingResourceHolder count raised by
 * ProgressStartConsumer.
 */
package app.util;

import app.pepper.events.idling.IdlingResourceHolder;

import io.reactivex.functions.Action;

public final class ProgressEndAction implements Action {
    public static final ProgressEndAction instance = new ProgressEndAction();

    @Override
    public final void run() {
        IdlingResourceHolder.decrement();
    }
}
