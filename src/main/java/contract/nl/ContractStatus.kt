/*
 * Status predicates on WelsaRenStatus: the active-or-validated check reads only the status, while
 * the two unpaid checks also require UNPAID among the reasons.
 */
package contract.nl

import contract.nl.ContractReason.UNPAID
import contract.nl.SubscriptionStatus.ACTIVE
import contract.nl.SubscriptionStatus.CANCELLED
import contract.nl.SubscriptionStatus.SUSPENDED
import contract.nl.SubscriptionStatus.VALIDATED

fun WelsaRenStatus.isActiveOrValidated(): Boolean {
    return status in listOf(ACTIVE, VALIDATED)
}

fun WelsaRenStatus.isSuspendedUnpaid(): Boolean {
    // A SUSPENDED status without UNPAID in its reasons returns false.
    return status in listOf(SUSPENDED) && reasons.contains(UNPAID)
}

fun WelsaRenStatus.isCancelledUnpaid(): Boolean {
    return status in listOf(CANCELLED) && reasons.contains(UNPAID)
}
