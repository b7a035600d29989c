/*
 * Builds the alerts shown for one contract. It first asks the repository for fresh card
 * categories, then walks an ordered set of contract-state checks where only the first match yields
 * an alert. An invalid-payment alert is checked on its own afterwards. The repository request and
 * the restored-state lookup are suspending calls, so callers must run this inside a coroutine.
 */
package ticketing.nl.contract

import app.alerts.model.AlertItem
import app.alerts2.CanceledContract
import app.alerts2.HomeUnattachedContract
import app.alerts2.InvalidSoldeNix
import app.alerts2.PendingContract
import app.alerts2.SuspendedUnpaidContract
import app.alerts2.TerminatedUnpaidContract
import app.mobility.support.ConnectionState
import app.payment.isUnusable
import app.services.contracts.ConnectRepository
import app.dortazo.nl.HasRestoredWelsaRenUseCase
import app.dortazo.nl.SubscriptionTimestampStore
import app.util.fetchFresh
import com.calberio.core.utilities.result.getOrNull
import contract.nl.DeliveryStatus
import contract.nl.WelsaRen
import contract.nl.isCancelled
import contract.nl.isCancelledUnpaid
import contract.nl.isSuspendedUnpaid

class ContractAlertUseCase(
    private val repository: ConnectRepository,
    private val hasWelsaRenBeenRestored: HasRestoredWelsaRenUseCase,
    private val subscriptionDeliveredUseCase: SubscriptionTimestampStore
) {

    /**
     * Returns at most two alerts: the first matching contract-state branch, then
     * InvalidSoldeNix when the payment mean is unusable.
     */
    suspend fun buildContractAlerts(
        contract: WelsaRen,
        contracts: List<WelsaRen>
    ): List<AlertItem.ContractAlert> {
        val alerts = mutableListOf<AlertItem.ContractAlert>()

        // The repository request runs before any branch is tested, so it happens even when a later
        // branch decides the alert.
        val cardCategories = repository.getCardCategories().fetchFresh().getOrNull()
        // null when the request failed, otherwise whether any entry is inactive
        val isHomeUnattached = cardCategories?.any { it.status == ConnectionState.INACTIVE }

        val alert = when {
            // The explicit == true is needed because the value is nullable. A failed fetch (null)
            // falls through to the card-id check instead of raising an alert.
            isHomeUnattached == true ->
                HomeUnattachedContract()

            // Thanks to the short-circuiting &&, the restore lookup runs only when the card id is
            // null or blank. For example, a cardId of "" with no restore yields
            // HomeUnattachedContract.
            contract.cardId.isNullOrBlank() && !hasWelsaRenBeenRestored.hasRestoredWelsaRen() ->
                HomeUnattachedContract()

            // The when takes the first match, so a contract that passes both this check and
            // isCancelled gets TerminatedUnpaidContract, not CanceledContract.
            contract.isCancelledUnpaid() ->
                TerminatedUnpaidContract()

            contract.isSuspendedUnpaid() ->
                SuspendedUnpaidContract()

            contract.isCancelled() ->
                CanceledContract(reasons = contract.status.reasons)

            // The staleness store is consulted only once the delivery status is PENDING_OPERATION.
            contract.deliveryStatus == DeliveryStatus.PENDING_OPERATION &&
                    subscriptionDeliveredUseCase.isSubscriptionStale() ->
                PendingContract()

            else -> null
        }

        alert?.let(alerts::add)

        // This runs whether or not a state alert was added. The receiver is nullable when soldeNix
        // is null, so isUnusable must accept a null status.
        if (contract.soldeNix?.status.isUnusable) {
            alerts.add(InvalidSoldeNix())
        }

        return alerts
    }
}
