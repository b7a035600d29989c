/*
 * Clears the support cache through the repository and returns that call's Result unchanged.
 */
package nfc.ugapdomain.usecases

import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result

class PassesSupportUseCase(private val repository : NfcSupportRepository) {
	suspend fun loadPasses() : Result<Unit> {
		return repository.clearSupportCache()
	}
}
