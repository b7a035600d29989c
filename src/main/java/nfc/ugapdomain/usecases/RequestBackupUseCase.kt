/*
 * Builds a device backup operation for the session's pending request on the IO dispatcher. Members
 * such as pendingRequest come from the delegated NfcSession. The offers check runs first and can
 * stop the flow. Only after it passes are the card id and ticketing dump read and passed to the
 * repository.
 */
package nfc.ugapdomain.usecases

import app.core.result.CoroutinesDispatcherProvider
import app.card.model.DeviceBackupOperation
import com.`is`.android.billetique.nfc.models.status.FailureCode
import app.mobility.support.SupportContact
import app.services.contracts.PassRepository
import app.ticketing.error.toPaymentFailure
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import kotlinx.coroutines.withContext
import app.companion.WatchCompanionSession as NfcSession

class RequestBackupUseCase(
    delegate: NfcSession,

    /**
     * Use Case to fetch card id
     */
    private val getCardId: CardIdUseCase,

    /**
     * Use Case used to fetch Offers
     */
    private val getOffers: GetOffersUseCase,

    /**
     * Use Case used to read the ticketing dump
     */
    private val getDump: ReadTicketingDumpUseCase,
    private val repository: PassRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : NfcSession by delegate {

    private suspend fun sendCardImage(): Result<Unit> {
        // The loaded offers are only used as a gate: any success yields Unit, and errors are
        // sorted by their failure code.
        return when (val offers = getOffers.loadOffers(pendingRequest.type)) {
            is Result.Success -> Result.factory.success(Unit)
            is Result.Error -> when ((offers.exception as? UgapException).toPaymentFailure().failure) {
                // Only this code stops the backup; any other failure code is treated as success so
                // the flow continues.
                FailureCode.BACKEND_PENDING_OPERATION ->
                    Result.factory.createFailure(IllegalStateException("Pending operations when sending Card Image"))
                else -> Result.factory.success(Unit)
            }
        }
    }

    private suspend fun fetchCardId(): String {
        return getCardId.getCardId(pendingRequest.type)
    }

    suspend fun requestBackup(isWatchMode: Boolean): Result<DeviceBackupOperation> {
        return withContext(dispatcherProvider.io) {

            // flatMap runs the block only after sendCardImage succeeds, so a pending-operation
            // failure returns without reading the card id or dump.
            return@withContext sendCardImage()
                .flatMap {
                    val cardId = fetchCardId()
                    // The mode selects which support contact the dump is read from: WATCH when
                    // true, PHONE otherwise.
                    val supportContact = when (isWatchMode) {
                        true -> SupportContact.WATCH
                        false -> SupportContact.PHONE
                    }
                    val ticketingDump = getDump.readWatchDump(supportContact)
                    // The repository's result, success or error, is returned unchanged as the
                    // backup outcome.
                    val operation: Result<DeviceBackupOperation> = repository.getPassActivation(cardId = cardId, cardDump = ticketingDump)
                    operation
                }
        }
    }
}
