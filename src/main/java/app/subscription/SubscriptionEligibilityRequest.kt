package app.subscription

import com.google.gson.annotations.SerializedName

/** Body of a subscription's eligibility check; a null subscription is sent as it is. */
data class SubscriptionEligibilityRequest(
    @SerializedName("subscriptionId") val subscriptionId: Int?,
)
