/*
 * Cancels a support operation of the given type through the repository and returns whatever Result
 * the repository produces.
 */
package nfc.ugapdomain.usecases

import com.calberio.core.utilities.result.Result
import app.services.contracts.NfcSupportRepository
import app.mobility.support.SupportType

class SupportOperationUseCase(private val repository: NfcSupportRepository) {

    suspend fun updateSupportOperation(supportType: SupportType, operationId: String): Result<Unit> {
        return repository.cancelOperation(supportType, operationId)
    }
}
