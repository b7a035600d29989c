/*
 * Holds the data-retention consent duration and its modification date as nullable strings
 * defaulting to null.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

data class DataRetentionResponse(
  @SerializedName("dataRetentionDurationConsent")
  val dataRetentionDurationConsent: String? = null,
  @SerializedName("consentModificationDate")
  val consentModificationDate: String? = null
)
