/*
 * Saves a new data-retention consent duration for a contract tied to the current connect id.
 */
package retention

import app.services.contracts.ConnectRepository
import com.calberio.core.utilities.result.Result
import contract.nl.ConsentDuration
import nfc.ugapdomain.usecases.ConnectIdProvider

class NlUpdateDataRetentionUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
) {
    suspend operator fun invoke(contractId: String?, dataRetention: ConsentDuration): Result<Unit> {
        val connectId = connectIdProvider.fetchId() ?: return Result.Error(IllegalStateException())
        // Unlike the read use case, a null contract id is not looked up but rejected.
        val contractId = contractId ?: return Result.Error(IllegalStateException())

        // Repository result returned unchanged.
        return repository.updateConsent(connectId, dataRetention, contractId)

    }
}
