package backup

import app.mobility.support.SupportType
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.cysafen.sdk.ugap.common.entrypoint.OperationType

/**
 * Writes the backup operation the back end prepared onto the support: the card parks its
 * contracts (a PARK operation), without a tag.
 */
class WriteBackupUseCase(private val repository: NfcSupportRepository) {

    suspend fun execute(supportType: SupportType, operationId: String): Result<Unit> =
        repository.submitOperation(supportType, operationId, null, OperationType.PARK)
}
