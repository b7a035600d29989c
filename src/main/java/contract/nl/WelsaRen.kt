/*
 * Contract record combining holder, card, dates, balance and status, with predicates that read its
 * nested WelsaRenStatus. The active and unpaid checks delegate to the WelsaRenStatus extensions,
 * so both types answer them the same way; the cancellation checks look at the status enum alone
 * and ignore the reasons.
 */
package contract.nl

import account.mobility.MobilityAccount
import app.payment.SoldeNix
import contract.nl.SubscriptionStatus.CANCELLED
import contract.nl.SubscriptionStatus.SUSPENDED
import java.util.Date

/**
 * billError is the only var, so it can change after the data class is built.
 */
data class WelsaRen(
    val activationDate: Date?,
    val scheduledActivationDate: Date?,
    val lastStatusUpdateDate: Date?,
    val address: UserAddress?,
    val cardId: String?,
    val contractId: Int,
    val expirationDate: Date?,
    val firstName: String,
    val lastName: String,
    val soldeNix: SoldeNix?,
    val signatureDate: Date?,
    val status: WelsaRenStatus,
    val deliveryStatus: DeliveryStatus?,
    val type: String,
    val cardType: LanlaLinType,
    var billError: Boolean = false,
    val account: MobilityAccount?,
    val targetContractStatus: TargetContractStatus? = null,
    val lastSubscriptionStep: SubscriptionStep
) {
    /**
     * The empty companion lets extension functions be declared on WelsaRen.Companion.
     */
    companion object {}
}

fun WelsaRen.isActiveOrValidated(): Boolean {
    return status.isActiveOrValidated()
}

fun WelsaRen.isCancelled(): Boolean {
    return status.status in listOf(CANCELLED)
}

/**
 * True for SUSPENDED or CANCELLED whatever the reasons are, unlike the unpaid variants.
 */
fun WelsaRen.isSuspendedOrCancelled(): Boolean {
    return status.status in listOf(SUSPENDED, CANCELLED)
}

fun WelsaRen.isSuspendedUnpaid(): Boolean {
    return status.isSuspendedUnpaid()
}

fun WelsaRen.isCancelledUnpaid(): Boolean {
    return status.isCancelledUnpaid()
}
