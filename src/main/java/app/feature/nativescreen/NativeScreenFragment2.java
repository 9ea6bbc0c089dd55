/*
 * Concrete presenter with no members; it inherits everything from NativeScreenBase.
 */
package app.feature.nativescreen;

public final class NativeScreenFragment2 extends NativeScreenBase {
}
