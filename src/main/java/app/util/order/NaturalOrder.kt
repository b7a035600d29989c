/*
 * Compares by natural order; reversed() returns the ReverseOrder singleton.
 */
package app.util.order

object NaturalOrder : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)
  override fun reversed(): Comparator<Comparable<Any>> = ReverseOrder
}
