/*
 * Returns the repository's last operation result through a plain non-suspending call, and passes a
 * null result on to the caller.
 */
package nfc.ugapdomain.usecases

import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails as OperationResult
import app.services.contracts.NfcSupportRepository

class SettingsUseCase(
    private val repository: NfcSupportRepository
) {
    fun getSettings(): OperationResult?{
        return repository.getLastOperationResult()
    }
}
