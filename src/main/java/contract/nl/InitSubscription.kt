package contract.nl

import java.util.Date

/**
 * All fields are required; cardId is non-null here, unlike in WelsaRen.
 */
data class InitSubscription(
    val subscriptionId: Int,
    val cardId: String,
    val validityStartDate: Date
)
