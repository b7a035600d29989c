/*
 * Fetches refundable products on the IO dispatcher. The wrapped session's pending request type
 * picks both the card id and whether the dump is read from the watch or the phone. Both values go
 * to the refund repository with the given criteria.
 */
package nfc.ugapdomain.usecases

import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.mobility.support.SupportContact
import app.mobility.support.SupportType
import app.services.contracts.RefundRepository
import app.sav2.ContactUsSource as RefundableRequest
import kotlinx.coroutines.withContext

class NfcDelegateWithRefunds(
    private val repository: RefundRepository,
    private val getCardId: CardIdUseCase,
    private val getDump: CardReaderFacade,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val delegate: WatchCompanionSession,
) : WatchCompanionSession by delegate {
    suspend fun fetchRefundableProducts(
        savCode: String,
        prolongabilityCriteria: RefundableRequest,
    ) = withContext(dispatcherProvider.io) {
        // Only REMOTE_ESE counts as a watch, and every other support type reads from the phone
        // contact.
        val isWatch = delegate.pendingRequest.type == SupportType.REMOTE_ESE
        val cardId = getCardId.getCardId(delegate.pendingRequest.type)

        val contact = if (isWatch) SupportContact.WATCH else SupportContact.PHONE
        // A null dump becomes an empty value, so the repository always receives one.
        val dump = getDump.readWatchDump(contact).orEmpty()

        repository.getRefundableItems(cardId, dump, prolongabilityCriteria)
    }
}
