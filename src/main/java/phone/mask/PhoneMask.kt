/*
 * Holds a mask pattern, its slot character and a predicate that selects it.
 */
package phone.mask

internal data class PhoneMask(
  val mask: String,
  val maskChar: Char,
  val isToUse: (String) -> Boolean
) {
  val maskCharCount = mask.count {
    it == maskChar
  }

  val length = mask.length
}
