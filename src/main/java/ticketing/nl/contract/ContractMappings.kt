/*
 * Maps subscription statuses and contract reasons to the color, drawable and string resource ids
 * used for display. Each when covers every case without an else. Adding a new constant therefore
 * stops compilation until it is mapped here.
 */
package ticketing.nl.contract

import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import contract.nl.ContractReason
import contract.nl.SubscriptionStatus

/**
 * Returns a color id. ACTIVE, VALIDATED and INITIALIZED share colorSlot15, and SUSPENDED and
 * CANCELLED share colorSlot19.
 */
fun SubscriptionStatus.statusTextRes(): Int = when (this) {
    SubscriptionStatus.ACTIVE -> ColorIds.colorSlot15
    SubscriptionStatus.VALIDATED -> ColorIds.colorSlot15
    SubscriptionStatus.SUSPENDED -> ColorIds.colorSlot19
    SubscriptionStatus.CANCELLED -> ColorIds.colorSlot19
    SubscriptionStatus.INITIALIZED -> ColorIds.colorSlot15
}

/**
 * Returns a drawable id, grouped the same way as statusTextRes: statusInactive only for SUSPENDED
 * and CANCELLED. Keep the two groupings in step when a status changes.
 */
fun SubscriptionStatus.statusColorRes(): Int = when (this) {
    SubscriptionStatus.ACTIVE -> DrawableIds.statusActive
    SubscriptionStatus.VALIDATED -> DrawableIds.statusActive
    SubscriptionStatus.SUSPENDED -> DrawableIds.statusInactive
    SubscriptionStatus.CANCELLED -> DrawableIds.statusInactive
    SubscriptionStatus.INITIALIZED -> DrawableIds.statusActive
}

/**
 * Every status has its own label, unlike the two functions above.
 */
fun SubscriptionStatus.statusLabelRes(): Int = when (this) {
    SubscriptionStatus.ACTIVE -> ResourceIds2.labelActive
    SubscriptionStatus.VALIDATED -> ResourceIds2.labelValidated
    SubscriptionStatus.SUSPENDED -> ResourceIds2.labelSuspended
    SubscriptionStatus.CANCELLED -> ResourceIds2.labelCancelled
    SubscriptionStatus.INITIALIZED -> ResourceIds2.labelInitialized
}

/**
 * SAV_AGENT_DEATH and SAV_AGENT_OTHER both show reasonAgent, so the two reasons look identical on
 * screen.
 */
fun ContractReason.reasonLabelRes(): Int = when (this) {
    ContractReason.SAV_AGENT_DEATH -> ResourceIds2.reasonAgent
    ContractReason.UNPAID -> ResourceIds2.reasonUnpaid
    ContractReason.CLIENT_REQUEST -> ResourceIds2.reasonClientRequest
    ContractReason.SAV_AGENT_LOST -> ResourceIds2.reasonAgentLost
    ContractReason.SAV_AGENT_DYSFUNCTION -> ResourceIds2.reasonAgentDysfunction
    ContractReason.SAV_AGENT_OTHER -> ResourceIds2.reasonAgent
    ContractReason.UNKNOWN -> ResourceIds2.reasonUnknown
    ContractReason.INVALID_PAYMENT_MEAN -> ResourceIds2.reasonInvalidSoldeNix
}
