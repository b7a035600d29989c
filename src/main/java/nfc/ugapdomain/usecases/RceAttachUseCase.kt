/*
 * Runs on the computation dispatcher to collect a card id and a watch dump read through the phone
 * contact, then sends the dump to the connect repository.
 */
package nfc.ugapdomain.usecases

import com.calberio.core.utilities.result.Result
import app.companion.WatchCompanionSession
import app.services.contracts.ConnectRepository
import app.core.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.withContext
import app.mobility.support.SupportContact

class RceAttachUseCase(
    private val getCardId: CardIdUseCase,
    private val repository: ConnectRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val getCalypsoCardReader: CardReaderFacade,
    private val delegate: WatchCompanionSession,
) : WatchCompanionSession by delegate {

    suspend fun attachDevice(): Result<Unit> =
        withContext(dispatcherProvider.computation) {
            // pendingRequest is supplied by the delegated WatchCompanionSession, whose members
            // this class exposes as its own.
            val cardId = getCardId.getCardId(pendingRequest.type)
            val dump = getCalypsoCardReader.readWatchDump(SupportContact.PHONE)

            // A card id of "0" counts as missing, just like a null dump, and in either case
            // nothing is sent.
            if (cardId == "0" || dump == null) {
                Result.Error(IllegalStateException("attach device parameters must be not null"))
            } else {
                repository.sendCardDump(dump)
            }
        }
}
