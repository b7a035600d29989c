/*
 * A single shared pattern item of type 1 with zero length.
 */
package maps

object Dot : PatternItem(1, 0F)
