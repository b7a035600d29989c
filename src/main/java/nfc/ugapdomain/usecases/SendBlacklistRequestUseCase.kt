/*
 * Blacklists a media by its Calypso identifier through MediaApi and, only when that succeeds,
 * syncs the account through ConnectRepository.
 */
package nfc.ugapdomain.usecases

import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason
import app.services.contracts.ConnectRepository
import app.services.contracts.MediaApi
import com.calberio.core.utilities.result.Result

class SendBlacklistRequestUseCase internal constructor(
     private val mobilityAccountRepository: ConnectRepository,
     private val savRepository: MediaApi,
) {
    suspend operator fun invoke(
        calypsoId: String,
        reason: MediaBlacklistReason
    ): Result<Unit> {
        val result = savRepository.blacklistMedia(calypsoId, reason)
        // A blacklist error is returned unchanged and skips the sync.
        if (result is Result.Error) {
            return result
        }
        mobilityAccountRepository.syncData()
        return Result.Success(Unit)
    }
}
