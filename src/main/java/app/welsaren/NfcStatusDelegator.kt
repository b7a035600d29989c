/*
 * Forwards every session member to the given session, and reports the flag true only for a pending
 * HCE request when lastRequest is initialized.
 */
package app.welsaren

import app.companion.WatchCompanionSession
import app.mobility.support.SupportType
import app.preferences.contract.SuspendFlagSource

class NfcStatusDelegator(initStatusDelegate: WatchCompanionSession) : SuspendFlagSource, WatchCompanionSession by initStatusDelegate {
    override suspend fun fetchFlag(): Boolean {
        return pendingRequest.type == SupportType.HCE && lastRequest.isInitialized()
    }
}
