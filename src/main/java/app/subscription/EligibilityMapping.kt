package app.subscription

import eligibility.SubscriptionEligibility

/**
 * Maps the [SubscriptionEligibilityResponse] to the domain model.
 *
 * Throws [NullPointerException] when `eligible` is absent.
 */
internal fun SubscriptionEligibilityResponse.toSubscriptionEligibility(): SubscriptionEligibility =
    SubscriptionEligibility(
        isEligible = isEligible!!,
        reason = reason,
    )
