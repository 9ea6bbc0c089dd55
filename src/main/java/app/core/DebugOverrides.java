/*
 * Keeps one process-wide table of string overrides keyed by int id, held in a static SparseArray
 * that every caller shares through INSTANCE; every write, read and clear acts on that one table.
 */
package app.core;

import android.util.SparseArray;

import kotlin.jvm.internal.Intrinsics;

/** Application-wide singleton holding runtime string overrides, keyed by an int id. */
public final class DebugOverrides {

    public static final DebugOverrides INSTANCE;
    public static final SparseArray<String> debugOverrides;

    public final String getOverride(int key) {
        // A missing key gives null here, and the check below then throws, so callers should call
        // hasOverride first.
        Object value = debugOverrides.get(key);
        Intrinsics.checkNotNullExpressionValue(value, "debugOverrides[key]");
        return (String) value;
    }

    public final void setOverride(int key, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        debugOverrides.put(key, value);
    }

    public final boolean hasOverride(int key) {
        return debugOverrides.indexOfKey(key) >= 0;
    }

    public final void clearOverrides() {
        debugOverrides.clear();
    }

    static {
        DebugOverrides instance = new DebugOverrides();
        INSTANCE = instance;
        debugOverrides = new SparseArray<>();
    }
}
