/*
 * Consent body where tosConsent serializes as consentHasBeenChecked and defaults to true.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

data class RequestConsent(
  @SerializedName("consentHasBeenChecked")
  var tosConsent: Boolean = true,
  @SerializedName("ceb")
  val ceb: String = "10TW-ViaAltetro00001"
)
