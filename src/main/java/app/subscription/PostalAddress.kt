/*
 * Reads a postal address in which every field is nullable and defaults to null, so missing JSON
 * keys stay null.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

/**
 * It adds number, complement2 and complement3, which MobilityAccountBodyRequest.PostalAddress
 * lacks.
 */
data class PostalAddress(
  @SerializedName("city")
  val city: String? = null,
  @SerializedName("country")
  val country: String? = null,
  @SerializedName("number")
  val number: String? = null,
  @SerializedName("postalCode")
  val postalCode: String? = null,
  @SerializedName("street")
  val street: String? = null,
  @SerializedName("complement")
  val complement: String? = null,
  @SerializedName("complement2")
  val complement2: String? = null,
  @SerializedName("complement3")
  val complement3: String? = null
)
