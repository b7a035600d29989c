package app.subscription

import java.util.Date
import n00.c_2

/**
 * All fields may be null, but toSubscription throws unless all three are present.
 */
data class InitSubscriptionResponse(
  @c_2("subscriptionId")
  val subscriptionId: Int? = null,
  @c_2("cardId")
  val cardId: String? = null,
  @c_2("validityStartDate")
  val validityStartDate: Date? = null
)
