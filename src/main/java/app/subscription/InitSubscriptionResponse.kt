/*
 * Carries the reply to a subscription start, and toSubscription requires all three fields to be
 * non-null.
 */
package app.subscription

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Gson parses validityStartDate into a Date.
 */
data class InitSubscriptionResponse(
  @SerializedName("subscriptionId")
  val subscriptionId: Int? = null,
  @SerializedName("cardId")
  val cardId: String? = null,
  @SerializedName("validityStartDate")
  val validityStartDate: Date? = null
)
