/*
 * Splits a number into a country, matched on its first three then four characters or else FR, and
 * the remainder.
 */
package phone.mask

data class PhoneNumber(
  val fullNumber: String
) {
  val country: Country?
  val nationalNumber: String

  /**
   * Drops one leading "0" from the number before joining.
   */
  constructor(code: String, number: String) : this(code + number.removePrefix("0"))

  init {
    country = fullNumber.findCountry() ?: Country.FR

    nationalNumber = fullNumber.removePrefix(country?.code ?: "")
  }

  private fun String.findCountry() = Country.find(take(3)) ?: Country.find(take(4))
}
