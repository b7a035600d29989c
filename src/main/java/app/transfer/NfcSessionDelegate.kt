/*
 * Adds a card transfer check on top of a watch companion session and passes every session call
 * straight to the wrapped delegate. checkTransferEligibility collects an access token, a connect
 * id, the session's current support type, and a serial-number image and key for both the external
 * card and that support type. It then hands them to the card transfer service in an order set by
 * isRemat. The class keeps no state of its own, so all session state lives in the delegate. The
 * check reads only getSupportType from the session, so the delegate must have a support type set
 * before the check is called.
 */
package app.transfer

import android.nfc.Tag
import androidx.lifecycle.LiveData
import app.companion.WatchCompanionSession
import app.mobility.support.AbstractCardSupport
import app.mobility.support.SupportType
import app.services.contracts.CardTransferService
import app.services.contracts.NfcSupportRepository
import app.ticketing.error.TicketingError
import token.defaultTokenKey
import app.token.TokenDataSource
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import option.getOrNull
import flows.awaitToken
import app.mobility.route.NlRoute
import app.mobility.state.LoadState
import app.mobility.status.SupportStatus
import nfc.ugapdomain.usecases.ConnectIdProvider

/**
 * Decorator around [WatchCompanionSession] that forwards every operation to the [delegate]
 * untouched and adds [checkTransferEligibility].
 */
class NfcSessionDelegate(
    private val signatureRepository: CardTransferService,
    private val ugapRepository: NfcSupportRepository,
    private val connectIdProvider: ConnectIdProvider,
    private val tokenRepository: TokenDataSource,
    private val delegate: WatchCompanionSession
) : WatchCompanionSession by delegate {

    /**
     * Each explicit override below calls the same member on the delegate with the same arguments
     * and returns its result. This matches what the `by delegate` clause would do, so changing the
     * delegate changes behaviour here too.
     */
    override fun clearSession() = delegate.clearSession()

    override fun getActiveRoute(): NlRoute = delegate.getActiveRoute()

    override fun isFallbackEnabled(): Boolean = delegate.isFallbackEnabled()

    override fun getSettings(): TicketingError = delegate.getSettings()

    override fun onTagScanned(tag: Tag) = delegate.onTagScanned(tag)

    override fun resetState() = delegate.resetState()

    override fun getConfig(): TicketingError = delegate.getConfig()

    override fun isConnected(): Boolean = delegate.isConnected()

    override fun getPendingRequest(): AbstractCardSupport = delegate.getPendingRequest()

    override fun isSyncing(): Boolean = delegate.isSyncing()

    override fun getDeviceName(): String = delegate.getDeviceName()

    override fun isPaired(): Boolean = delegate.isPaired()

    override fun setStatus(status: SupportStatus) = delegate.setStatus(status)

    override fun isReady(): Boolean = delegate.isReady()

    override fun isReachable(): Boolean = delegate.isReachable()

    override fun setSupportedTypes(supports: List<SupportStatus>) = delegate.setSupportedTypes(supports)

    override fun startScan() = delegate.startScan()

    override fun setState(state: LoadState) = delegate.setState(state)

    override fun getFirmwareVersion(): String = delegate.getFirmwareVersion()

    override fun setRoute(route: NlRoute) = delegate.setRoute(route)

    override fun isEnabled(): Boolean = delegate.isEnabled()

    override fun getLastRequest(): AbstractCardSupport = delegate.getLastRequest()

    override fun isUpdating(): Boolean = delegate.isUpdating()

    override fun isAvailable(): Boolean = delegate.isAvailable()

    override fun hasPermission(): Boolean = delegate.hasPermission()

    override fun isLocked(): Boolean = delegate.isLocked()

    override fun getSupportTypes(): List<SupportType> = delegate.getSupportTypes()

    override fun onTagLost(tag: Tag) = delegate.onTagLost(tag)

    override fun isBound(): Boolean = delegate.isBound()

    override fun isRunning(): Boolean = delegate.isRunning()

    override fun isValid(): Boolean = delegate.isValid()

    override fun isRegistered(): Boolean = delegate.isRegistered()

    override fun isDone(): Boolean = delegate.isDone()

    override fun isActive(): Boolean = delegate.isActive()

    override fun stopSync() = delegate.stopSync()

    override fun isCancelled(): Boolean = delegate.isCancelled()

    override fun isInitialized(): Boolean = delegate.isInitialized()

    /**
     * This stays a suspend call, so callers must be in a coroutine even though this class adds
     * nothing to it.
     */
    override suspend fun fetchSupport(supportType: SupportType) = delegate.fetchSupport(supportType)

    override fun getCurrentRequest(): AbstractCardSupport = delegate.getCurrentRequest()

    override fun getTag(): Tag = delegate.getTag()

    override fun removeSupport(supportType: SupportType) = delegate.removeSupport(supportType)

    override fun getNextRequest(): AbstractCardSupport = delegate.getNextRequest()

    override fun getSessionId(): String = delegate.getSessionId()

    override fun getStateFlow(): LiveData<LoadState> = delegate.getStateFlow()

    override fun getRetryRequest(): AbstractCardSupport = delegate.getRetryRequest()

    override fun retry2() = delegate.retry2()

    override fun isPending(): Boolean = delegate.isPending()

    override fun isSecure(): Boolean = delegate.isSecure()

    override fun isLoading(): Boolean = delegate.isLoading()

    override fun isRefreshing(): Boolean = delegate.isRefreshing()

    override fun isOnline(): Boolean = delegate.isOnline()

    override fun isTagSupported(tag: Tag): Boolean = delegate.isTagSupported(tag)

    override fun isCompanionInstalled(): Boolean = delegate.isCompanionInstalled()

    override fun isDisabled(): Boolean = delegate.isDisabled()

    override fun getPendingUpdate(): AbstractCardSupport = delegate.getPendingUpdate()

    override fun isVisible(): Boolean = delegate.isVisible()

    override fun requestUpdate() = delegate.requestUpdate()

    /**
     * checkTransferEligibility reads the demat support type through this forwarder. A null from
     * the delegate therefore makes that check fail.
     */
    override fun getSupportType(): SupportType? = delegate.getSupportType()

    // region Remat / Demat

    /**
     * @param isRemat when `true` the demat support is passed as the first card of the transfer,
     * otherwise the pass is.
     * */
    suspend fun checkTransferEligibility(isRemat: Boolean): Result<Unit> {
        // The steps run in order and stop at the first missing value, so the later card reads only
        // happen once a token and connect id exist. Each miss becomes a Result.Error, not a
        // thrown exception.
        val token = tokenRepository.sessionFlow.awaitToken(defaultTokenKey()).getOrNull()
            ?: return Result.Error(IllegalStateException("token must not be null"))

        // This runs only after a token was found. A null connect id stops the check before any
        // support type or card is read.
        val connectId = connectIdProvider.getConnectId()
            ?: return Result.Error(IllegalStateException("connectId must not be null"))

        // The value comes from the delegate's getSupportType. A session with no support type set
        // returns an error here, before any card image is read.
        val demat = getSupportType()
            ?: return Result.Error(IllegalStateException("Demat must be initialized"))

        // getOrNull turns both a failed read and an empty result into null. Either case becomes a
        // Result.Error, so a failed read never throws out of this method.
        val pass = ugapRepository.readSerialNumber(supportType = SupportType.EXTERNAL_CARD, null)
            .getOrNull()
            ?: return Result.Error(IllegalStateException("Card image of the pass must not be null"))

        // This makes the same read as for the pass, but for the session's support type. It runs
        // only after the pass image was read.
        val dematImage = ugapRepository.readSerialNumber(supportType = demat, null)
            .getOrNull()
            ?: return Result.Error(IllegalStateException("Card image of the demat support must not be null"))

        // In each pair, first is the card image and second is the key from getSupportKey.
        // transferCard relies on that order when it fills imageCard and card.
        val passPair = pass to ugapRepository.getSupportKey(SupportType.EXTERNAL_CARD)

        // The key is looked up with the same support type used to read dematImage, so the image
        // and key refer to one support.
        val dematPair = dematImage to ugapRepository.getSupportKey(demat)

        // For example, isRemat = true gives source = (dematImage, demat key) and dest = (pass,
        // external card key). isRemat = false swaps them, so the pass is sent as card1.
        val (source, dest) = if (isRemat) dematPair to passPair
        else passPair to dematPair

        // The service's Result is returned as is, so success and failure of the transfer both come
        // from transferCard. Source fills the card1 fields and dest fills the card2 fields.
        return signatureRepository.transferCard(
            accessToken = token.token,
            connectId = connectId,
            card1 = source.second,
            imageCard1 = source.first,
            card2 = dest.second,
            imageCard2 = dest.first,
        )
    }

}
