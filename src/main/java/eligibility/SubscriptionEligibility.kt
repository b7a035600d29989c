package eligibility

/**
 * Whether the user may take out a subscription, with the reason the server gives when not.
 */
data class SubscriptionEligibility(
    val isEligible: Boolean,
    val reason: String?,
)
