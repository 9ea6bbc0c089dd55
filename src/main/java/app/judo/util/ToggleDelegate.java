package app.judo.util;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Flips the boolean [value] on the first access and returns the value read
 * before the flip.
 *
 */
public final class ToggleDelegate {
    /** If true, the value will not invert on access. */
    public boolean initialized;
    public final Object lock = new Object();
    /** The current value. */
    public boolean value;

    public ToggleDelegate(boolean value) {
        this.value = value;
    }

    public Boolean getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        // Read before locking: the first call returns the original value, and later calls return
        // the flipped one. Concurrent first calls may both see the original.
        boolean curr = this.value;
        synchronized (this.lock) {
            // The initialized flag limits the flip to one per delegate.
            if (!initialized) {
                value = !value;
                initialized = true;
            }

            Unit unit = Unit.INSTANCE;
        }

        return curr;
    }
}
