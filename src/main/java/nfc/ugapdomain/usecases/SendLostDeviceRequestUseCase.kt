/*
 * Fetches the customer's connect id, returning an error if none is found, then asks the media API
 * to unlink the given media. An unlink error is returned unchanged; only on success is account
 * data synced and Unit returned.
 */
package nfc.ugapdomain.usecases

import app.services.contracts.ConnectRepository
import app.services.contracts.MediaApi
import com.calberio.core.utilities.result.Result

class SendLostDeviceRequestUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val mobilityAccountRepository: ConnectRepository,
    private val savRepository: MediaApi,
) {

    suspend operator fun invoke(calypsoId: String): Result<Unit> {

        val customerGid = connectIdProvider.fetchId()
            ?: return Result.Error(Exception("Token not found"))

        val savResult = savRepository.unlinkMedia(calypsoId = calypsoId, connectId = customerGid)

        return when (savResult) {
            is Result.Error -> savResult
            is Result.Success -> {
                mobilityAccountRepository.syncData()
                Result.Success(Unit)
            }
        }
    }
}
