/*
 * Finally action for ShowErrorSingle that lowers the IdlingResourceHolder count raised by
 * SingleProgressStartConsumer.
 */
package app.util;

import app.pepper.events.idling.IdlingResourceHolder;

import io.reactivex.functions.Action;

public final class SingleProgressEndAction implements Action {
    public static final SingleProgressEndAction instance = new SingleProgressEndAction();

    @Override
    public final void run() {
        IdlingResourceHolder.decrement();
    }
}
