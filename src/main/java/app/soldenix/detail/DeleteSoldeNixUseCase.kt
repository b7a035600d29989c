/*
 * Deletes a soldeNix for the current connect id. The id is fetched first. If it is present, the
 * repository's result is returned unchanged; if it is null, an IllegalStateException error is
 * returned and the repository is never called.
 */
package app.soldenix.detail

import com.calberio.core.utilities.result.Result
import app.services.contracts.ConnectRepository
import nfc.ugapdomain.usecases.ConnectIdProvider

class DeleteSoldeNixUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository
) {

    suspend operator fun invoke(soldeNixId: Int): Result<Unit> {
        val connectId = connectIdProvider.fetchId()
        return if (connectId != null) {
            repository.deleteSoldeNix(connectId, soldeNixId)
        } else {
            Result.Error(IllegalStateException())
        }
    }
}
