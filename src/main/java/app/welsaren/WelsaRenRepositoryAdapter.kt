/*
 * Forwards the contract id to ConnectRepository.cancelContract and returns that call's Result
 * unchanged.
 */
package app.welsaren

import app.services.contracts.ConnectRepository
import com.calberio.core.utilities.result.Result

class WelsaRenRepositoryAdapter(
    private val repository: ConnectRepository
) {
    suspend fun fetchContract(contractId: Int): Result<Unit> {
        return repository.cancelContract(contractId)
    }
}
