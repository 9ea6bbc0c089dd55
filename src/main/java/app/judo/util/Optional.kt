/*
 * Wraps a nullable value so its presence can be tested and the value mapped. Instances compare
 * equal by their wrapped value, and the companion hands out one shared empty instance.
 */
package app.judo.util

class Optional<T>(val value: T?) {

  val isPresent: Boolean
    get() = value != null

  /**
   * Mapping an empty Optional skips the mapper, and a mapper that returns null yields an Optional
   * that reports absent.
   */
  fun <V> map(mapper: (T) -> V): Optional<V> {
    return if (isPresent)
      of(mapper(value!!))
    else
      empty()
  }

  override fun equals(other: Any?): Boolean {
    return other is Optional<*> && value == other.value
  }

  override fun hashCode(): Int {
    return  1502476572 + (value?.hashCode() ?: 0)
  }

  override fun toString(): String {
    return "Optional.of($value)"
  }

  companion object Factory {

    @JvmField
    val FACTORY: Factory = this

    private val EMPTY     = of(null)

    @JvmStatic
    fun <T> empty(): Optional<T> {
      @Suppress("UNCHECKED_CAST")
      return EMPTY as Optional<T>
    }

    @JvmStatic
    fun <T> of(t: T): Optional<T> {
      return Optional(t)
    }

  }
}
