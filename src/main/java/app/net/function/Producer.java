/*
 * Supplies a value on demand, such as NonceHeaderMap's initial nonce.
 */
package app.net.function;

public interface Producer<T> {
  T run();
}
