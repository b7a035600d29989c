package ticketing.nl.contract

import contract.nl.SubscriptionStatus

/**
 * Row model for the list, built from one WelsaRen.
 */
data class WelsaRenSimplified(
    val id: Int,
    val contractStatus: SubscriptionStatus,
    val cardId: String?
)
