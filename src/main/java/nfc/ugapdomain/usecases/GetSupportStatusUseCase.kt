package nfc.ugapdomain.usecases

import app.mobility.status.SupportStatus
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result

/**
 * Use case to retrieve the status of the supports.
 */
class GetSupportStatusUseCase(
    private val repository: NfcSupportRepository
) {

    /**
     * The repository's pending operations are returned unchanged as support statuses.
     */
    suspend operator fun invoke(): Result<List<SupportStatus>> {
        return repository.getPendingOperations()
    }
}
