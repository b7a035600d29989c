package app.subscription

import n00.c_2

/**
 * All fields are optional. Unlike the nested MobilityAccountBodyRequest.PostalAddress, this one
 * adds number and two more complements.
 */
data class PostalAddress(
  @c_2("city")
  val city: String? = null,
  @c_2("country")
  val country: String? = null,
  @c_2("number")
  val number: String? = null,
  @c_2("postalCode")
  val postalCode: String? = null,
  @c_2("street")
  val street: String? = null,
  @c_2("complement")
  val complement: String? = null,
  @c_2("complement2")
  val complement2: String? = null,
  @c_2("complement3")
  val complement3: String? = null
)
