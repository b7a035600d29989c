package app.subscription

import n00.c_2

/**
 * Both fields are nullable and default to null, so either may be absent.
 */
data class DataRetentionResponse(
  @c_2("dataRetentionDurationConsent")
  val dataRetentionDurationConsent: String? = null,
  @c_2("consentModificationDate")
  val consentModificationDate: String? = null
)
