/*
 * Moves a pass onto a phone or watch support and returns the resulting pending operation.
 * fetchSupportOperation finds the target identifier, reads the watch dump, asks PassRepository to
 * transfer the pass, and falls back to the pending operation read through NfcSupportRepository if
 * the transfer fails. pendingRequest, supportType and fetchFirmwareVersion come from the two
 * delegated interfaces, so this class shares their state with those delegates.
 */
package nfc.ugapdomain.usecases

import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import logging.Logger2
import app.mobility.support.SupportContact
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import app.services.contracts.PassRepository
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.withContext
import org.mobilenativefoundation.store.store5.ExperimentalStoreApi

class RequestRecoveryUseCase(
    private val getCardId: CardIdUseCase,
    private val repository: PassRepository,
    private val ugapRepository: NfcSupportRepository,
    private val getCalypsoCardReader: CardReaderFacade,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val delegate: WatchCompanionSession,
    private val watchStatusDelegate: CompanionDataSource,

    ) : WatchCompanionSession by delegate, CompanionDataSource by watchStatusDelegate{

    /**
     * Reads the card's pending operation for the type of the delegated pendingRequest, passing
     * null as the second argument.
     */
    private suspend fun readCardData(): Result<PendingOperation> {
        return ugapRepository.readCardData(this@RequestRecoveryUseCase.pendingRequest.type, null)
    }

    @OptIn(ExperimentalStoreApi::class)
    suspend fun fetchSupportOperation(
        cardId: String,
        supportTarget : SupportContact
    ): Result<PendingOperation.Pending> =
        withContext(dispatcher.computation) {
            // PHONE gives null when supportType is null. WATCH gives null when fetching the
            // firmware version fails, because getOrNull turns an error into null.
            val serialNumberSam = when(supportTarget){
                 SupportContact.PHONE ->   supportType?.let {
                    getCardId.getCardId(it)
                 }
                SupportContact.WATCH -> {
                    fetchFirmwareVersion().getOrNull() }
            }
            // A missing target identifier ends the call with an error before any dump is read or
            // transfer attempted.
            if (serialNumberSam == null) {
                return@withContext Result.Error(IllegalStateException())
            } else {
                val watchDump = getCalypsoCardReader.readWatchDump(supportTarget)
                val transferResult = repository.transferPass(
                    cardId = cardId,
                    targetCardId = serialNumberSam,
                    cardDump = watchDump
                )
                when (transferResult) {
                    // On failure, fall back to the pending operation read from the card
                    is Result.Error -> when (val cardData = readCardData()) {
                        is Result.Error -> cardData
                        is Result.Success -> try {
                            // If the card data is not Pending, the cast throws a
                            // ClassCastException, which is logged and returned as an error.
                            Result.Success(cardData.data as PendingOperation.Pending)
                        } catch (e: Exception) {
                            Logger2.error(e)
                            Result.Error(e)
                        }
                    }
                    is Result.Success -> transferResult
                }.also {
                    // Clears the observed passes after every attempted transfer, whether it
                    // succeeded, fell back to card data or failed.
                    repository.observePasses().clear()
                }
            }
        }
}
