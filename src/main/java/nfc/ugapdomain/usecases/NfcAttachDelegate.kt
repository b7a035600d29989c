/*
 * Attaches the current device by reading a watch or phone card dump and sending it to the
 * repository, once an identifier for that device is obtained; session and companion members are
 * forwarded to the injected delegates.
 */
package nfc.ugapdomain.usecases

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import app.services.contracts.ConnectRepository
import app.core.result.CoroutinesDispatcherProvider
import domain.AttachCurrentDeviceUseCase
import kotlinx.coroutines.withContext
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession as NfcSessionController
import app.mobility.support.SupportContact

class NfcAttachDelegate(
    private val getCardId: CardIdUseCase,
    private val repository: ConnectRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val getCalypsoCardReader: CardReaderFacade,
    private val delegate: NfcSessionController,
    private val watchStatusDelegate: CompanionDataSource
) : AttachCurrentDeviceUseCase, NfcSessionController by delegate, CompanionDataSource by watchStatusDelegate {

    override suspend fun attachDevice(isWatch: Boolean): Result<Unit> = withContext(dispatcherProvider.computation) {
        // For a watch, a failed fetchFirmwareVersion result becomes null; for a phone, a null
        // supportType also gives null, which ends in an error below.
        val capLetter = if (isWatch) fetchFirmwareVersion().getOrNull() else supportType?.let { getCardId.getCardId(it) }
        val calypsoCardDump = getCalypsoCardReader.readWatchDump(if (isWatch) SupportContact.WATCH else SupportContact.PHONE)
        // capLetter is used only for this check and is never sent.
        if (capLetter == null || calypsoCardDump == null) return@withContext Result.Error(IllegalStateException("attach device parameters must be not null"))
        // As the block's last expression, the repository's result is what attachDevice returns.
        repository.sendCardDump(calypsoCardDump)
    }
}
