package app.companion

import android.nfc.Tag
import androidx.lifecycle.LiveData
import app.mobility.route.NlRoute
import app.mobility.state.LoadState
import app.mobility.status.SupportStatus
import app.mobility.support.AbstractCardSupport
import app.mobility.support.SupportType
import app.ticketing.error.TicketingError

/**
 * Session around the card supports (SIM, eSE, HCE, external card, watch), the scanned NFC tag,
 * the selected route and the SDK state. The view models take it in their constructor and expose
 * it by delegation.
 */
interface WatchCompanionSession {
    val retryRequest: AbstractCardSupport
    val lastRequest: AbstractCardSupport
    val nextRequest: AbstractCardSupport
    val currentRequest: AbstractCardSupport

    /**
     * The selected support.
     */
    val pendingRequest: AbstractCardSupport
    val pendingUpdate: AbstractCardSupport

    /**
     * The first initialised support type, or null when none is.
     */
    val supportType: SupportType?

    fun isPending(): Boolean
    fun isReachable(): Boolean
    fun isActive(): Boolean
    fun isInitialized(): Boolean
    fun isAvailable(): Boolean
    fun isDisabled(): Boolean
    fun isConnected(): Boolean
    fun isSyncing(): Boolean
    fun isRegistered(): Boolean
    fun isValid(): Boolean
    fun isEnabled(): Boolean
    fun isVisible(): Boolean
    fun isCancelled(): Boolean
    fun isUpdating(): Boolean
    fun isPaired(): Boolean
    fun isRemoteEse(): Boolean
    fun isRefreshing(): Boolean
    fun isRunning(): Boolean
    fun hasPermission(): Boolean

    val activeRoute: NlRoute

    /**
     * The only suspending member: callers need a coroutine to run it.
     */
    suspend fun fetchSupport(supportType: SupportType)
    fun getSupportTypes(): List<SupportType>

    /**
     * The SDK state; the only state exposed as LiveData.
     */
    val stateFlow: LiveData<LoadState>

    fun clearSession()
    fun resetState()
    fun stopSync()
    fun isFallbackEnabled(): Boolean
    fun isCompanionInstalled(): Boolean

    /**
     * deviceName and firmwareVersion may be null, unlike sessionId.
     */
    val deviceName: String?
    val sessionId: String
    val firmwareVersion: String?
    val config: TicketingError?
    val settings: TicketingError?

    fun onTagScanned(tag: Tag)
    fun onTagLost(tag: Tag)

    /**
     * Null while no tag is held.
     */
    val tag: Tag?
    fun isTagSupported(tag: Tag): Boolean
    fun requestUpdate()
    fun setRoute(route: NlRoute)
    fun setSupportedTypes(supports: List<SupportStatus>)
    fun startScan()
    fun setState(state: LoadState)
    fun setStatus(status: SupportStatus)
    fun isLoading(): Boolean
    fun isInternalSupport(): Boolean
    fun removeSupport(supportType: SupportType)
    fun isSecure(): Boolean
    fun isOnline(): Boolean
    fun isDone(): Boolean
    fun retry2()
    fun isLocked(): Boolean
}
