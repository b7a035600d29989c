package app.incentives.model

import n00.c_2

/**
 * Both fields are optional here; only mapping requires subscriptionUrl to be present.
 */
data class ReceiptsResponse(
    @c_2("subscriptionURL")
    val subscriptionUrl: String? = null,
    @c_2("callbackURL")
    val callbackUrl: String? = null
)
