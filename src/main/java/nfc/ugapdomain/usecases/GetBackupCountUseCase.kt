/*
 * Counts backed-up passes by reading the pass list from the repository's store under a key from
 * the session facade, then filtering it for iPhone compatibility as asked. Any failure along the
 * way gives null instead of an exception.
 */
package nfc.ugapdomain.usecases

import app.card.model.MediaContent
import app.companion.WatchCompanionSession
import logging.Logger2
import app.services.contracts.PassRepository
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import org.mobilenativefoundation.store.store5.impl.extensions.get

class GetBackupCountUseCase(
    private val delegate: WatchCompanionSession,
    private val repository: PassRepository,
    private val getPassesStoreKey: NfcSessionFacade,
) {
    /**
     * The whole body sits in runCatching, so anything thrown before or after the inner try also
     * ends as null.
     */
    suspend fun countBackups(
        includeIphone: Boolean,
    ): Int? = runCatching {
        val passes = repository.observePasses()
        // A missing key makes !! throw, and the outer runCatching turns that into a null count.
        val key = getPassesStoreKey.getPassesStoreKey().getOrNull()!!
        val writeResult = passes.get(key)
        // Errors are passed through; a failure while counting is logged and turned into an error
        val countResult = if (writeResult !is Result.Error) {
            try {
                Result.Success((writeResult as Result.Success<List<MediaContent>>).data.selectBackedUpPasses(hasIphoneCompatibility = includeIphone).size)
            } catch (e: Exception) {
                Logger2.e(e)
                Result.Error(e)
            }
        } else {
            writeResult
        }

        // A passed-through Error leaves no value here, so the method returns null.
        countResult.getOrNull() as Int?
    }.getOrNull()
}
