package app.alerts

import android.content.SharedPreferences
import app.alerts.model.AlertItem
import app.alerts.model.AlertLevel
import app.alerts2.UnreadDocument
import app.services.contracts.ConnectRepository
import billing.BillStoreRequest
import com.calberio.core.utilities.result.Result
import contract.nl.WelsaRen
import nfc.ugapdomain.usecases.ConnectIdProvider
import nl.meldario.GetHomeAlertsUseCase
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * The alerts of the NL home: the contract's ones, and the unread-document one, raised when a bill was issued after
 * the bills screen was last opened (NlBillsViewModel stores that moment as LAST_BILLS_OPEN).
 */
class NlHomeAlertDelegate(
    private val getHomeAlerts: GetHomeAlertsUseCase,
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
    private val sharedPreferences: SharedPreferences,
) {
    suspend fun fetchAlerts(contract: WelsaRen, contracts: List<WelsaRen>): List<AlertItem.TerminationAlert> =
        getHomeAlerts(contract, contracts)

    /** The unread-document alert, or none; an error when the user's bills cannot be read. */
    suspend fun fetchUnreadDocAlert(): Result<List<UnreadDocument>> {
        val userId = connectIdProvider.fetchId() ?: return Result.error(IllegalStateException("No connect id"))
        val lastOpen = sharedPreferences.getLong("LAST_BILLS_OPEN", 0L)
        val bills = runCatching { repository.getContractTypes().get(BillStoreRequest(userId, null, null, null)) }
            .getOrElse { return Result.error(it) }
        return bills.flatMap { list ->
            Result.Success(
                if (list.any { it.creationDate.time > lastOpen }) listOf(UnreadDocument(alertLevel = AlertLevel.INFO)) else emptyList(),
            )
        }
    }
}
