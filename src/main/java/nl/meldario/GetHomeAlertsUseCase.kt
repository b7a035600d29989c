package nl.meldario

import app.alerts.model.AlertItem
import app.alerts2.FailedRefundInvoice
import app.alerts2.HomeCanceledContract
import app.alerts2.HomeUnattachedContract
import app.alerts2.InvalidSoldeNix
import app.alerts2.PendingTermination
import app.alerts2.SuspendedUnpaidContract
import app.alerts2.UnloadedContract
import app.alerts2.UnpaidBill
import logging.Logger2
import app.payment.isUnusable
import app.services.contracts.ConnectRepository
import app.dortazo.nl.HasRestoredWelsaRenUseCase
import app.dortazo.nl.SubscriptionTimestampStore
import billing.Bill
import billing.BillStoreRequest
import billing.isFailedRefund
import billing.isUnpayable
import com.calberio.core.utilities.result.Result
import contract.nl.ContractReason
import contract.nl.DeliveryStatus
import contract.nl.WelsaRen
import contract.nl.SubscriptionStatus
import contract.nl.isActiveOrValidated
import contract.nl.isCancelled
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * Returns the list of home page alerts for the user.
 * This use-case checks the contract status.
 */
class GetHomeAlertsUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
    private val hasWelsaRenBeenRestored: HasRestoredWelsaRenUseCase,
    private val subscriptionShouldHaveBeenDelivered: SubscriptionTimestampStore
) {

    /**
     * Adds FailedRefundInvoice and UnpaidBill from the user's bills; each is added at most once
     * per call, and both can be added together.
     */
    private suspend fun checkForUnpaidBill(alerts: MutableList<AlertItem.TerminationAlert>) {
        // Without a connect id no bill is read and no bill alert is added.
        val userId = connectIdProvider.fetchId() ?: return
        val request = BillStoreRequest(userId, null, null, null)
        val result = repository.getContractTypes().get(request)
        // Failures while reading the bills are logged and otherwise ignored
        if (result !is Result.Error) {
            try {
                // Any non-error result is read as Success; an exception thrown here is logged and no
                // bill alert is added.
                val bills = (result as Result.Success<List<Bill>>).data
                if (bills.any(Bill::isFailedRefund)) {
                    alerts.add(FailedRefundInvoice())
                }
                if (bills.any { bill -> bill.status.isUnpayable() }) {
                    alerts.add(UnpaidBill())
                }
                Result.Success(Unit)
            } catch (e: Exception) {
                Logger2.error(e)
                Result.Error(e)
            }
        }
    }

    suspend operator fun  invoke(contract: WelsaRen, contracts: List<WelsaRen>): List<AlertItem.TerminationAlert> {
        return buildList<AlertItem.TerminationAlert> {
            // The canceled alert is suppressed as soon as any contract in the list is still active
            // or validated.
            if (contract.isCancelled() && !contracts.any { it.isActiveOrValidated() }) {
                add(HomeCanceledContract())
            }
            // At this point, the contract holder has an active contract but not associated to a card namely,
            // An un-attached contract is defined by being active and no card ID.
            if (contract.cardId.isNullOrBlank() && contract.isActiveOrValidated() && !hasWelsaRenBeenRestored.hasRestoredWelsaRen()) {
                add(HomeUnattachedContract())
            }
            // Check if the contract is loaded
            if (contract.isActiveOrValidated() &&
                contract.deliveryStatus == DeliveryStatus.PENDING_OPERATION &&
                subscriptionShouldHaveBeenDelivered.isSubscriptionStale()
            )
                // All three conditions are needed: active or validated, delivery still pending,
                // and the stored subscription timestamp reported as stale.
                add(UnloadedContract())
            // At this point, if the contract is suspended and in "PENDING_OPERATION" then the contract is pending termination
            if (contract.status.status == SubscriptionStatus.SUSPENDED) {
                // A suspended contract with a pending operation only gets PendingTermination; its
                // suspension reasons are then ignored.
                if (contract.deliveryStatus == DeliveryStatus.PENDING_OPERATION) {
                    add(PendingTermination())
                } else {
                    // Each listed reason adds its alert, so a reason listed twice adds it twice;
                    // other reasons add nothing.
                    contract.status.reasons.forEach {
                        when (it){
                            ContractReason.INVALID_PAYMENT_MEAN -> add(InvalidSoldeNix())
                            ContractReason.UNPAID -> add(SuspendedUnpaidContract())
                            else -> Unit
                        }
                    }
                }
            }
            // Add the alerts coming from the user's bills.
            checkForUnpaidBill(this)
            // If the payment mean is unusable, then the user has a wrong payment method.
            if (contract.soldeNix?.status.isUnusable) {
                // The invalid payment mean alert is only added once.
                if (none { alert -> alert is InvalidSoldeNix }) {
                    // An InvalidSoldeNix already added from the suspension reasons also
                    // prevents this one.
                    add(InvalidSoldeNix())
                }
            }
        }
    }
}
