/*
 * Provides comparison helpers: generic two-value max and min, and a variadic integer maximum.
 */
package app.util.order

object MathUtils : DoubleCompare() {

  fun max(a: Int, vararg other: Int): Int {
    // An empty vararg leaves Int.MIN_VALUE, so max(3) returns 3.
    var maxOfOthers = Int.MIN_VALUE
    for (otherNumber in other) {
      maxOfOthers = maxOf(maxOfOthers, otherNumber)
    }
    return maxOf(a, maxOfOthers)
  }

  fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    return if (a >= b) a else b
  }

  fun <T : Comparable<T>> minOf(a: T, b: T): T {
    return if (a <= b) a else b
  }
}
