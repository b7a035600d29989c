/*
 * Forwards every WatchCompanionSession call to the wrapped session and adds an HCE check. Support
 * is deactivated through the repository only for HCE requests, and other request types succeed
 * without any action.
 */
package nfc.ugapdomain.usecases

import app.companion.WatchCompanionSession
import app.mobility.support.SupportType
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result

class HceAwareNfcDelegate(
    private val delegate: WatchCompanionSession,
    private val ugapRepository: NfcSupportRepository,
) : WatchCompanionSession by delegate {

    suspend fun checkHceSupport(): Result<Unit> {
        return if (delegate.pendingRequest.type == SupportType.HCE) ugapRepository.deactivateSupport() else Result.success(Unit)
    }
}
