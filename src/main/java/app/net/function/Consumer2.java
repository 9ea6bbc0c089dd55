package app.net.function;

/**
 * A version of Consumer that cares about only one object.
 */
public interface Consumer2<T> {
  /**
   * A single-argument callback that returns nothing.
   */
  void accept(T t);
}
