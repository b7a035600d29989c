package nfc.ugapdomain.usecases

import app.operation.OperationResult
import app.services.contracts.NfcSupportRepository

class SettingsUseCase(
    private val repository: NfcSupportRepository
) {
    fun getSettings(): OperationResult?{
        // The repository value is returned as is, null included.
        return repository.getLastOperationResult()
    }
}
