/*
 * Compares b to a; reversed() returns NaturalOrder.
 */
package app.util.order

object ReverseOrder : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)
  override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
