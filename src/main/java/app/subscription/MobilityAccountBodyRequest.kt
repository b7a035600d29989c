package app.subscription

import n00.c_2

/**
 * Mutable, and both parts default to null, so they can be set later.
 */
data class MobilityAccountBodyRequest(
  @c_2("mobileNumber")
  var mobileNumber: String? = null,
  @c_2("address")
  var postalAddress: PostalAddress? = null
) {
  /**
   * This is separate from the top-level PostalAddress, and only complement may be null here.
   */
  data class PostalAddress(
    @c_2("city")
    var city: String,
    @c_2("complement")
    var complement: String?,
    @c_2("country")
    var country: String,
    @c_2("postalCode")
    var postalCode: String,
    @c_2("street")
    var street: String
  )
}
