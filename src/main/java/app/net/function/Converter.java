package app.net.function;

/**
 * Transform an object of one type to another
 */
public interface Converter<T, R> {
  /**
   * Has a single method, so a lambda can implement it.
   */
  R convert(T item);
}
