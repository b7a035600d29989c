package app.companion

import android.nfc.Tag
import androidx.lifecycle.LiveData
import app.card.CardInfo
import app.mobility.support.AbstractCardSupport
import app.mobility.support.SupportType
import app.operation.LoadState
import app.route.NlRoute
import app.status.SupportStatus

/**
 * Session around the NFC tag, the card supports and the selected route.
 */
interface WatchCompanionSession {
    fun onUpdateScreenShown()
    val selectedRoute: NlRoute
    val hasAvailableUpdate: Boolean
    val cardInfo: CardInfo
    fun onTagDiscovered(tag: Tag)
    fun onUpdateScreenHidden()
    val watchCardInfo: CardInfo
    val hasPendingUpdate: Boolean
    val calypsoCardSupport: AbstractCardSupport
    val isConnected: Boolean
    /**
     * firmwareVersion and deviceName may be null, unlike sessionId.
     */
    val firmwareVersion: String?
    val isProcessing: Boolean
    fun onSupportStatusChanged(status: SupportStatus)
    val isCompanionAppInstalled: Boolean
    val canUpdate: Boolean
    fun onSupportsLoaded(supports: List<SupportStatus>)
    fun onRefreshRequested()
    fun onWatchStateChanged(state: LoadState)
    val deviceName: String?
    fun selectRoute(route: NlRoute)
    val isNfcAvailable: Boolean
    val watchSupport: AbstractCardSupport
    val isNfcEnabled: Boolean
    val isCardDetected: Boolean
    val isReadingCard: Boolean
    val isWritingCard: Boolean
    val supportTypes: List<SupportType>
    fun writeTag(tag: Tag)
    val isWatchPaired: Boolean
    val isWatchSupported: Boolean
    val isOnline: Boolean
    val isUserLoggedIn: Boolean
    val hasActiveContract: Boolean
    val hasSupports: Boolean
    fun onUpdateAllRequested()
    val hasDefaultSupport: Boolean
    val isInitialized: Boolean
    /**
     * This is the only suspending member, so callers need a coroutine to run it.
     */
    suspend fun onUpdateTypeRequested(supportType: SupportType)
    val phoneSupport: AbstractCardSupport
    /**
     * This is nullable, so callers must handle the case where no tag is held.
     */
    val currentTag: Tag?
    fun onDefaultSupportChanged(supportType: SupportType)
    val simSupport: AbstractCardSupport
    val sessionId: String
    /**
     * This is the only state exposed as LiveData. The other members are plain values that give no
     * change notification.
     */
    val watchState: LiveData<LoadState>
    val hceSupport: AbstractCardSupport
    fun startTagScan()
    val canReadCard: Boolean
    val canWriteCard: Boolean
    val isHostCardEmulationEnabled: Boolean
    val isSimSupported: Boolean
    val isPhoneSupported: Boolean
    fun isTagSupported(tag: Tag): Boolean
    val isRefreshing: Boolean
    val isUpdateRunning: Boolean
    val selectedSupport: AbstractCardSupport
    val isDefaultSupportSet: Boolean
    fun stopTagScan()
    val defaultSupportType: SupportType
}
