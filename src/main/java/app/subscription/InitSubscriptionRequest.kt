package app.subscription

import n00.c_2

/**
 * Only serviceOffer and accountType have defaults. The dates, media type, card and step strings
 * must always be supplied.
 */
data class InitSubscriptionRequest(
  @c_2("serviceOffer")
  val serviceOffer: String = "NLplus",
  @c_2("accountType")
  val accountType: String = "HOLDER",
  @c_2("validityStartDate")
  val validityStartDate: String,
  @c_2("targetMediaType")
  val targetMediaType: String,
  @c_2("cardId")
  val cardId: String,
  @c_2("subscriptionStartDateMin")
  val subscriptionStartDateMin: String,
  @c_2("subscriptionStartDateMax")
  val subscriptionStartDateMax: String,
  @c_2("lastSubscriptionStepReached")
  val lastSubscriptionStepReached: String
)
