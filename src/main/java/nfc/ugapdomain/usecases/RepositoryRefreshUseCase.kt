/*
 * Deactivates the NFC support through the repository and returns that Result unchanged.
 */
package nfc.ugapdomain.usecases

import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result

class RepositoryRefreshUseCase(
    private val repository: NfcSupportRepository,
) {
    suspend fun loadState(): Result<Unit> {
        return repository.deactivateSupport()
    }
}
