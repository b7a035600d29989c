/*
 * Restores a pass's details from the pass repository, using the passes store key and the card dump
 * of the chosen target. A missing key or a null dump returns a Failure wrapping
 * IllegalStateException, and the repository is not called.
 */
package nfc.ugapdomain.usecases

import app.card.model.MediaContent
import app.mobility.support.SupportContact
import app.services.contracts.PassRepository
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.Result.Error as Failure
import com.calberio.core.utilities.result.getOrNull

class RestorePassDetailUseCase(
    private val repository: PassRepository,
    private val getPassesStoreKey: NfcSessionFacade,
    private val getCalypsoCardReader: CardReaderFacade,
) {

    suspend fun restorePassDetail(
        cardId: String,
        supportTarget: SupportContact

    ): Result<MediaContent> {
        // The key is fetched before the dump, so a missing key returns early without reading any
        // card.
        val passesStoreKey = getPassesStoreKey.getPassesStoreKey().getOrNull()
            ?: return Failure(IllegalStateException())
        val watchDump = getCalypsoCardReader.readWatchDump(supportTarget)

        // Both Calypso ids come from the store key, and the dump read for the target is sent as
        // cardDump.
        return if (watchDump == null) Failure(IllegalStateException("GetRestorePassDetail fail to get calypsoCardReader"))
        else repository.getPasse(
            cardId = cardId,
            deviceCalypsoId = passesStoreKey.deviceCalypsoId,
            watchCalypsoId = passesStoreKey.watchCalypsoId,
            cardDump = watchDump
        )
    }

}
