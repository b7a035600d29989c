package nfc.ugapdomain.usecases

import android.nfc.Tag
import app.mobility.support.SupportType
import app.operation.OperationResult
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result

/**
 * Use case for NFC operations on a support.
 */
class SelreVikUseCase(
    private val repository: NfcSupportRepository,
) {
    /**
     * Execute an NFC operation on a support.
     * @param supportType The support to operate on
     * @param operationId Identifier of the operation
     * @param tag The NFC tag, if any
     * @param operationType The operation to perform (default: LOAD)
     * @return Result with the OperationResult
     */
    suspend operator fun invoke(
        supportType: SupportType,
        operationId: String,
        tag: Tag? = null,
        operationType: OperationType = OperationType.LOAD
    ): Result<OperationResult> {
        // All arguments pass through unchanged; a null tag and the LOAD default reach the
        // repository as given.
        return repository.executeOperation(supportType, operationId, tag, operationType)
    }
}
