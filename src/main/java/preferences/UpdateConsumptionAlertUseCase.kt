/*
 * Turns an enable flag and an optional threshold into a contract alert update on ConnectRepository
 * after resolving a connect id and a contract id. Every step runs on the computation dispatcher,
 * and failures come back as a Result.Error rather than a flow.
 */
package preferences

import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.withContext
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.impl.extensions.get

class UpdateConsumptionAlertUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
    private val welsaRenRepository: SubscriptionRepository,
    private val dispatchers: CoroutinesDispatcherProvider,
) {
    suspend fun updateConsumptionAlert(isEnable: Boolean, alertAt: Int?): Result<Unit> =
        withContext(dispatchers.computation) {
            // A missing connect id ends the call with an IllegalStateException before any contract
            // lookup.
            val id = connectIdProvider.fetchId() ?: return@withContext Result.Error(IllegalStateException())

            // Falls back to the first stored contract when no contract id is known yet
            val contractId = welsaRenRepository.getSubscriptionCount()
                ?: welsaRenRepository.getSubscriptionPlans()
                    .get(id)
                    .getOrNull()
                    ?.firstOrNull()
                    ?.contractId
                ?: return@withContext Result.Error(IllegalStateException("no contractId found"))

            // alertAt is passed on unchanged, including null, and the repository's Result is
            // returned as is.
            repository.updateContractAlert(
                connectId = id,
                contractId = contractId,
                isAlertActive = isEnable,
                alertValue = alertAt,
            )
        }
}
