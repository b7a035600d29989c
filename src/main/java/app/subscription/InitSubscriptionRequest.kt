/*
 * Builds the JSON body that starts a subscription; each Gson name matches its property name.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

/**
 * serviceOffer and accountType default to fixed values, while the dates and the last step reached
 * are sent as plain strings.
 */
data class InitSubscriptionRequest(
  @SerializedName("serviceOffer")
  val serviceOffer: String = "NLplus",
  @SerializedName("accountType")
  val accountType: String = "HOLDER",
  @SerializedName("validityStartDate")
  val validityStartDate: String,
  @SerializedName("targetMediaType")
  val targetMediaType: String,
  @SerializedName("cardId")
  val cardId: String,
  @SerializedName("subscriptionStartDateMin")
  val subscriptionStartDateMin: String,
  @SerializedName("subscriptionStartDateMax")
  val subscriptionStartDateMax: String,
  @SerializedName("lastSubscriptionStepReached")
  val lastSubscriptionStepReached: String
)
