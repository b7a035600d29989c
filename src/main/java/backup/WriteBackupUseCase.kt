package backup

import android.nfc.Tag
import app.mobility.support.SupportType
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.cysafen.sdk.ugap.common.entrypoint.OperationType

/**
 * Writes the backup operation the back end prepared onto the support: the card parks its
 * contracts (a PARK operation), through the tag held, if any.
 */
class WriteBackupUseCase(private val repository: NfcSupportRepository) {

    suspend fun execute(supportType: SupportType, operationId: String, tag: Tag? = null): Result<Unit> =
        repository.submitOperation(supportType, operationId, tag, OperationType.PARK)
}
