package app.subscription

import com.google.gson.annotations.SerializedName

/**
 * Response body of a subscription eligibility request.
 *
 * `eligible` is nullable; the mapping function requires it to be present.
 */
data class SubscriptionEligibilityResponse(
    @SerializedName("eligible") val isEligible: Boolean? = null,
    @SerializedName("reason") val reason: String? = null,
)
