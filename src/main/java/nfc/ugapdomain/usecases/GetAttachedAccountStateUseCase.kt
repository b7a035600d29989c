/*
 * Looks up the card link status for the current connect account, working on the IO dispatcher. A
 * card id is taken from one of three sources: the watch id, the pending request's type, or the
 * session's support type. A connect id is then fetched, and both ids are passed to the repository.
 * Each missing value ends the call with a Result.Error holding an IllegalStateException.
 */
package nfc.ugapdomain.usecases

import card.CardLinkStatus
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.ConnectRepository
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.withContext

class GetAttachedAccountStateUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val cardIdUseCase: CardIdUseCase,
    private val repository: ConnectRepository,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val delegate: WatchCompanionSession,
    private val watchStatusDelegate: CompanionDataSource
) : WatchCompanionSession by delegate, CompanionDataSource by watchStatusDelegate {
    /**
     * isWatch is checked first, so enableRceCheck only chooses between the two phone sources.
     */
    suspend fun loadAccountState(isWatch: Boolean, enableRceCheck: Boolean = false): Result<CardLinkStatus> =
        withContext(dispatcher.io) {
            // Any missing card id, including a failed watch lookup, ends in the same failure
            val cardId: String = (if (isWatch) {
                // On a watch, the watch's calypso id is used as the card id.
                watchStatusDelegate.fetchWatchId().getOrNull()
            } else if (enableRceCheck) {
                cardIdUseCase.getCardId(delegate.pendingRequest.type)
            } else {
                // A null supportType returns the error before getCardId is ever called.
                cardIdUseCase.getCardId(delegate.supportType ?: return@withContext Result.Error(
                        IllegalStateException())
                )
            }) ?: return@withContext Result.Error(IllegalStateException())
            // The connect id is requested only after a card id exists.
            val connectId = connectIdProvider.fetchId() ?: return@withContext Result.Error(IllegalStateException())
            // The repository's Result is returned as is.
            repository.getCardStatus(connectId, cardId)
        }
}
