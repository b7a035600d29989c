/*
 * Activates the given support type through the repository and returns the repository's Result as
 * is, adding no checks.
 */
package nfc.ugapdomain.usecases

import app.mobility.support.SupportType
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result

class CardSupportUseCase(private val repository: NfcSupportRepository) {

	suspend fun checkSupport(support: SupportType): Result<Unit> {
		return repository.activateSupport(support = support)
	}
}
