package app.subscription

import n00.c_2

/**
 * tosConsent defaults to true and stays mutable, while ceb is fixed once constructed.
 */
data class RequestConsent(
  @c_2("consentHasBeenChecked")
  var tosConsent: Boolean = true,
  @c_2("ceb")
  val ceb: String = "10TW-ViaAltetro00001"
)
