package app.subscription

import n00.c_2

/**
 * Carries only the last step reached, as a plain string that is not checked here.
 */
data class SaveSubscriptionRequest(
  @c_2("lastSubscriptionStepReached")
  val lastSubscriptionStepReached: String
)
