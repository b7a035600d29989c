package app.subscription

import n00.c_2

/**
 * Response body of a subscription eligibility request.
 *
 * `eligible` is nullable; the mapping function requires it to be present.
 */
internal data class SubscriptionEligibilityResponse(
    @c_2("eligible") val isEligible: Boolean? = null,
    @c_2("reason") val reason: String? = null,
)
