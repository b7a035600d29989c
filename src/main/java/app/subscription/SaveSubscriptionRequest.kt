/*
 * Request body that records only the last subscription step reached.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

data class SaveSubscriptionRequest(
  @SerializedName("lastSubscriptionStepReached")
  val lastSubscriptionStepReached: String
)
