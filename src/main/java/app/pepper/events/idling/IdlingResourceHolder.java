/*
 * Shares one counting resource named GLOBAL across the app, with static calls forwarding to it.
 * Each decrement must follow an earlier increment, or the count throws.
 */
package app.pepper.events.idling;

/**
 * Holds the app-wide counting resource.
 */
public class IdlingResourceHolder  {

    public static CountingIdlingResource globalResource = new CountingIdlingResource("GLOBAL");

    public static void decrement() {
        globalResource.decrement();
    }

    public static void increment() {
        globalResource.increment();
    }
}
