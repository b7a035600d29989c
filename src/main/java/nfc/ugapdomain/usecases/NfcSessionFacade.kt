package nfc.ugapdomain.usecases

import app.card.model.PassesStoreKey
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession

/**
 * Forwards the session members to [delegate] and the watch status members to [watchStatusDelegate],
 * and builds the passes store key from both.
 */
class NfcSessionFacade(
    private val connectIdProvider: ConnectIdProvider,
    private val getCardId: CardIdUseCase,
    private val delegate: WatchCompanionSession,
    private val watchStatusDelegate: CompanionDataSource
) : WatchCompanionSession by delegate, CompanionDataSource by watchStatusDelegate {

    /**
     * Fails only when no connect id is available; a missing card id or serial number still yields
     * a key, with those fields null.
     */
    suspend fun getPassesStoreKey(useSdkContracts: Boolean = true): Result<PassesStoreKey> {
        // The IllegalStateException has no message, so callers learn only the failure type.
        val connectId = connectIdProvider.fetchId() ?: return Result.Error(IllegalStateException())
        // No card id without a current support type
        val supportType = this.supportType
        val cardId = if (supportType == null) null else getCardId.getCardId(supportType)
        return Result.Success(
            PassesStoreKey(
                connectId = connectId,
                deviceCalypsoId = cardId,
                watchCalypsoId = fetchWatchId().getOrNull(),
                useSdkContracts = useSdkContracts
            )
        )
    }
}
