package app.subscription

import n00.c_2

/**
 * attachmentDate has no default, so callers must pass null explicitly when there is none.
 */
data class LinkSoldeNixToSubscriptionRequest(
  @c_2("id") val soldeNixId: Int,
  @c_2("name") val soldeNixName: String,
  @c_2("attachmentDate")
  val attachmentDate: String?
)
