/*
 * Sends an optional mobile number and an optional postal address, and postalAddress is serialized
 * under the JSON key address.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

data class MobilityAccountBodyRequest(
  @SerializedName("mobileNumber")
  var mobileNumber: String? = null,
  @SerializedName("address")
  var postalAddress: PostalAddress? = null
) {
  /**
   * Unlike the top-level PostalAddress, this one requires city, country, postalCode and street,
   * and only complement is nullable.
   */
  data class PostalAddress(
    @SerializedName("city")
    var city: String,
    @SerializedName("complement")
    var complement: String?,
    @SerializedName("country")
    var country: String,
    @SerializedName("postalCode")
    var postalCode: String,
    @SerializedName("street")
    var street: String
  )
}
