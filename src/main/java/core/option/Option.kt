/*
 * Models an optional value, where None holds nothing and Some wraps exactly one value.
 */
package core.option

sealed class Option<out T> {
  object None : Option<Nothing>()

  data class Some<out T>(val data: T) : Option<T>()
}
