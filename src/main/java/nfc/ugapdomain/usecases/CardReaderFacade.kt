/*
 * Reads a card dump on the computation dispatcher, choosing the source by target: the repository's
 * serial number for the phone, or the watch token for the watch. pendingRequest and
 * fetchWatchToken are reached through the delegated interfaces.
 */
package nfc.ugapdomain.usecases

import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import logging.Logger2
import app.core.result.CoroutinesDispatcherProvider
import app.mobility.support.SupportContact
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.withContext

/*
 * Forwards the session and watch status calls to the given delegates
 * and reads the card dump of the phone or of the watch.
 */
class CardReaderFacade(
    private val ugapRepository: NfcSupportRepository,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val delegate: WatchCompanionSession,
    private val watchStatusDelegate: CompanionDataSource,
) : WatchCompanionSession by delegate, CompanionDataSource by watchStatusDelegate {

    /**
     * Null means no dump could be obtained, and RestorePassDetailUseCase treats null as a failure.
     */
    suspend fun readWatchDump(supportTarget: SupportContact): String? =
        withContext(dispatcher.computation) {
            when (supportTarget) {
                // Reads with the pending request's type and no tag, and turns the repository
                // result into a nullable value.
                SupportContact.PHONE ->
                    ugapRepository.readSerialNumber(pendingRequest.type, tag = null)
                        .getOrNull()

                // runCatching turns any exception from fetching the token into null, after its
                // stack trace is logged.
                SupportContact.WATCH ->
                    runCatching { fetchWatchToken() }
                        .also { result ->
                            result.exceptionOrNull()?.let {
                                Logger2.instance.log("Failure getting watch dump ${it.stackTraceToString()}")
                            }
                        }
                        .getOrNull()
            }
        }
}
