package app.pepper.events.idling;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts pending work and notifies the idle callback when the count returns to zero.
 */
public final class CountingIdlingResource {
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Volatile, so a callback set on one thread is seen by decrement running on another.
     */
    public volatile androidx.test.espresso.IdlingResource.ResourceCallback idleCallback;
    public final String resourceName;

    /**
     * Creates a new counting idling resource with the given name. The name is required
     */
    public CountingIdlingResource(String resourceName) {
        if (resourceName == null) {
            throw new IllegalArgumentException("resourceName cannot be null");
        }
        this.resourceName = resourceName;
    }

    public void increment() {
        pendingCount.getAndIncrement();
    }

    public void decrement() {
        // The callback runs on whichever thread brings the count to zero.
        int counterVal = pendingCount.decrementAndGet();
        if (counterVal == 0 && idleCallback != null) {
            idleCallback.onTransitionToIdle();
        }
        // A decrement without a matching increment leaves the count negative and then throws. The
        // count is not restored.
        if (counterVal < 0) {
            throw new IllegalArgumentException("Counter has been corrupted!");
        }
    }
}
