package contract.nl

import java.util.Date

/**
 * Represents the target status of a contract and its associated details.
 *
 * @property targetStatus The target status of the contract.
 * @property targetDate The date associated with the target status.
 * @property targetReasons The list of reasons associated with the target status.
 */
data class TargetContractStatus(
    val targetStatus: SubscriptionStatus,
    val targetDate: Date,
    val targetReasons: List<ContractReason>
)
