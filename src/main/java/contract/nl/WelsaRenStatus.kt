/*
 * A subscription status paired with the reasons behind it, possibly an empty list.
 */
package contract.nl

data class WelsaRenStatus(
    val status: SubscriptionStatus,
    val reasons: List<ContractReason>
)
