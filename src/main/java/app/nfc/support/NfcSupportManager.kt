/*
 * Keeps five card-support objects (SIM, eSE, external card, HCE, remote eSE), tracks one of them
 * as the current support, and answers the WatchCompanionSession queries from their status, cause
 * and eligibility. At construction, four of them are rebuilt from stored preference strings, while
 * the remote eSE one always starts not initialized, with no cause and not eligible.
 * setSupportedTypes updates supports from a list of SupportStatus and then writes all five back to
 * preferences; setStatus updates only the remote eSE one and writes nothing. removeSupport,
 * resetState and retry2 switch the current support, and most queries read it through
 * pendingRequest. The class also holds the last scanned tag and a remembered tag id, which the tag
 * callbacks, stopSync and requestUpdate set or clear.
 */
package app.nfc.support

import android.content.Context
import android.nfc.Tag
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.companion.WatchCompanionSession
import logging.Logger2
import app.mobility.support.AbstractCardSupport
import app.mobility.support.ExternalCardSupport
import app.mobility.support.EseSupport
import app.mobility.support.HceSupport
import app.mobility.support.RemoteEseSupport
import app.mobility.support.SecureElementSupport
import app.mobility.support.SimSupport
import app.mobility.support.SupportType
import app.mobility.state.CauseCode
import app.mobility.state.InitState
import app.mobility.status.SupportStatus
import app.mobility.route.NlRoute
import app.mobility.state.LoadState
import app.ticketing.error.TicketingError
import app.ticketing.intervals.TicketingPrefs
import app.ticketing.intervals.TicketingPrefs.getString2
import app.ticketing.intervals.TicketingPrefs.putValue
import app.util.getPreferences
import app.util.getStringPref
import nfc.ugapdomain.usecases.CardSupportUseCase
import nfc.ugapdomain.usecases.PassRepositoryHolder
import nfc.wallet.NfcWalletChecker

/**
 * The context backs every preference read and write below.
 */
class NfcSupportManager(
    private val context: Context,
    private val nfcManager: NfcWalletChecker,
    private val getActiveSupportUseCase: PassRepositoryHolder,
    private val setActiveSupportUseCase: CardSupportUseCase,
) : WatchCompanionSession {

    /**
     * Each support has three keys: init state, last cause and eligibility, all stored as enum
     * names.
     */
    companion object {
        /**
         * Written by removeSupport with a SupportType name; deviceName only checks whether it is
         * set.
         */
        private const val PREF_SELECTED_SUPPORT = "selected_support"

        private const val SIM_SUPPORT_INITIAIZED_KEY = "SIM_INIT"
        private const val SIM_LAST_CAUSE = "SIM_CAUSE"
        private const val SIM_SUPPORT_ELIGIBILE_KEY = "SIM_ELIGIBILITY"

        private const val ESE_SUPPORT_INITIAIZED_KEY = "ESE_INIT"
        private const val ESE_LAST_CAUSE = "ESE_CAUSE"
        private const val ESE_SUPPORT_ELIGIBILE_KEY = "ESE_ELIGIBILITY"

        private const val EC_SUPPORT_INITIAIZED_KEY = "EC_INIT"
        private const val EC_LAST_CAUSE = "EC_CAUSE"
        private const val EC_SUPPORT_ELIGIBILE_KEY = "EC_ELIGIBILITY"

        private const val HCE_SUPPORT_INITIAIZED_KEY = "HCE_INIT"
        private const val HCE_LAST_CAUSE = "HCE_CAUSE"
        private const val HCE_SUPPORT_ELIGIBILE_KEY = "HCE_ELIGIBILITY"

        private const val REMOTE_ESE_SUPPORT_INITIAIZED_KEY = "REMOTE_ESE_INIT"
        private const val REMOTE_ESE_LAST_CAUSE = "REMOTE_ESE_CAUSE"
        private const val REMOTE_ESE_SUPPORT_ELIGIBILE_KEY = "REMOTE_ESE_ELIGIBILITY"
    }
    /**
     * Set by onTagScanned and cleared by requestUpdate.
     */
    private var currentTag: Tag? = null
    /**
     * Holds the id of the first tag passed to onTagLost while it was null; stopSync (and so
     * setRoute) clears it.
     */
    var tagId: ByteArray? = null

    /**
     * True only after retry2; removeSupport sets it back to false.
     */
    var fallbackActive: Boolean = false
        private set
    /**
     * These must be created before currentSupport, because resolveCurrentSupport and supportType
     * read them while the object is being built.
     */
    private val simSupport = SimSupport(readInitState(SIM_SUPPORT_INITIAIZED_KEY), readCause(SIM_LAST_CAUSE), readEligibility(SIM_SUPPORT_ELIGIBILE_KEY))
    private val eseSupport = EseSupport(readInitState(ESE_SUPPORT_INITIAIZED_KEY), readCause(ESE_LAST_CAUSE), readEligibility(ESE_SUPPORT_ELIGIBILE_KEY))
    private val externalCardSupport = ExternalCardSupport(readInitState(EC_SUPPORT_INITIAIZED_KEY), readCause(EC_LAST_CAUSE), readEligibility(EC_SUPPORT_ELIGIBILE_KEY))
    /**
     * Not read from preferences, even though persistSupportStates writes its keys.
     */
    private val remoteEseSupport = RemoteEseSupport(InitState.NOT_INITIALIZED, CauseCode.NO_CAUSE, InitState.NOT_ELIGIBLE)
    private val hceSupport = HceSupport(readInitState(HCE_SUPPORT_INITIAIZED_KEY), readCause(HCE_LAST_CAUSE), readEligibility(HCE_SUPPORT_ELIGIBILE_KEY))

    /**
     * setRoute replaces this value and also clears tagId.
     */
    private var route: NlRoute = NlRoute.DEMAT_RECHARGE_SE
    /**
     * Computed once at construction; later changes come only from removeSupport, resetState and
     * retry2.
     */
    private var currentSupport: AbstractCardSupport = resolveCurrentSupport()

    /**
     * Uses the stored selection, otherwise the type of the first initialized support among SIM,
     * ESE and HCE, otherwise "SIM". Example: no stored value, SIM not initialized, ESE initialized
     * gives ESE. valueOf throws if the stored text is not a SupportType name.
     */
    private fun loadSelectedSupport(): SupportType {
        val type = getStringPref(context, PREF_SELECTED_SUPPORT, null) ?: supportType?.name ?: "SIM"
        return SupportType.valueOf(type)
    }

    private val stateLiveData = MutableLiveData<LoadState>()

    /**
     * If the read or the parse throws, for example on a value that is not an InitState name, the
     * result is NOT_INITIALIZED.
     */
    fun readInitState(key: String): InitState = try {
        InitState.valueOf(getString2(context, key))
    } catch (exception: Exception) {
        InitState.NOT_INITIALIZED
    }

    fun readCause(key: String): CauseCode = try {
        CauseCode.valueOf(getString2(context, key))
    } catch (exception: Exception) {
        CauseCode.NO_CAUSE
    }

    /**
     * Parses the same enum as readInitState but falls back to NOT_ELIGIBLE.
     */
    fun readEligibility(key: String): InitState = try {
        InitState.valueOf(getString2(context, key))
    } catch (exception: Exception) {
        InitState.NOT_ELIGIBLE
    }

    /**
     * The when covers every SupportType, so a new type needs a branch here.
     */
    fun resolveCurrentSupport(): AbstractCardSupport = when (loadSelectedSupport()) {
        SupportType.EXTERNAL_CARD -> externalCardSupport
        SupportType.SIM -> simSupport
        SupportType.ESE -> eseSupport
        SupportType.HCE -> hceSupport
        SupportType.REMOTE_ESE -> remoteEseSupport
    }

    /**
     * Writes fifteen keys; the next construction reads the SIM, ESE, external card and HCE ones
     * back.
     */
    private fun persistSupportStates() {
        putValue(context, SIM_SUPPORT_INITIAIZED_KEY, simSupport.status.name)
        putValue(context, SIM_LAST_CAUSE, simSupport.cause.name)
        putValue(context, SIM_SUPPORT_ELIGIBILE_KEY, simSupport.eligibility.name)

        putValue(context, ESE_SUPPORT_INITIAIZED_KEY, eseSupport.status.name)
        putValue(context, ESE_LAST_CAUSE, eseSupport.cause.name)
        putValue(context, ESE_SUPPORT_ELIGIBILE_KEY, eseSupport.eligibility.name)

        putValue(context, EC_SUPPORT_INITIAIZED_KEY, externalCardSupport.status.name)
        putValue(context, EC_LAST_CAUSE, externalCardSupport.cause.name)
        putValue(context, EC_SUPPORT_ELIGIBILE_KEY, externalCardSupport.eligibility.name)

        putValue(context, HCE_SUPPORT_INITIAIZED_KEY, hceSupport.status.name)
        putValue(context, HCE_LAST_CAUSE, hceSupport.cause.name)
        putValue(context, HCE_SUPPORT_ELIGIBILE_KEY, hceSupport.eligibility.name)

        putValue(context, REMOTE_ESE_SUPPORT_INITIAIZED_KEY, remoteEseSupport.status.name)
        putValue(context, REMOTE_ESE_LAST_CAUSE, remoteEseSupport.cause.name)
        putValue(context, REMOTE_ESE_SUPPORT_ELIGIBILE_KEY, remoteEseSupport.eligibility.name)
    }

    // ---------------- WatchCompanionSession implementation ----------------


    override val retryRequest: AbstractCardSupport
        get() = eseSupport

    /**
     * Each of these getters returns one fixed support; only pendingRequest follows currentSupport.
     */
    override val lastRequest: AbstractCardSupport
        get() = hceSupport

    override val nextRequest: AbstractCardSupport
        get() = simSupport

    override val currentRequest: AbstractCardSupport
        get() = externalCardSupport

    override val pendingRequest: AbstractCardSupport
        get() = currentSupport

    override val pendingUpdate: AbstractCardSupport
        get() = remoteEseSupport

    /**
     * The list order gives SIM priority over ESE and ESE over HCE; external card and remote eSE
     * are never considered. Null when none is initialized.
     */
    override val supportType: SupportType?
        get() = listOf(simSupport, eseSupport, hceSupport).firstOrNull { it.isInitialized() }?.type

    override fun isPending(): Boolean = pendingRequest is EseSupport

    /**
     * True unless the current support's cause is one of these codes.
     */
    override fun isReachable(): Boolean = pendingRequest.cause !in listOf(
        CauseCode.ANDROID_VERSION,
        CauseCode.MISSING_PERMISSION,
        CauseCode.NFC_AGENT_NOT_INSTALLED,
        CauseCode.NFC_UNAVAILABLE,
        CauseCode.CARD_SW_ERROR,
        CauseCode.NOT_ELIGIBLE,
        CauseCode.UNSUPPORTED_OPEN_MOBILE_API,
        CauseCode.BLACK_LISTED,
        CauseCode.INCOMPATIBLE_SE,
        CauseCode.DEACTIVATED_SERVICE,
        CauseCode.NO_SE_FOUND,
        CauseCode.MOBILE_SUBSCRIPTION_ELIGIBILITY,
    )

    override fun isActive(): Boolean = pendingRequest.isUnsupportedByDevice()

    override fun isInitialized(): Boolean = pendingRequest.isInitialized()

    override fun isAvailable(): Boolean = pendingRequest is ExternalCardSupport

    override fun isDisabled(): Boolean = pendingRequest.status == InitState.INITIALIZED_UICC

    /**
     * True only when SIM, ESE and HCE are all unavailable and the request-init flag from startScan
     * is set.
     */
    override fun isConnected(): Boolean = simSupport.isUnavailable() && eseSupport.isUnavailable() && hceSupport.isUnavailable() && isLoading()

    override fun isSyncing(): Boolean = simSupport.isAvailable() || eseSupport.isAvailable() || hceSupport.isAvailable()

    /**
     * Same result as supportType being non-null.
     */
    override fun isRegistered(): Boolean = listOf(simSupport, eseSupport, hceSupport).count { it.isInitialized() } > 0

    override fun isValid(): Boolean = hceSupport.isBlocked() && eseSupport.isBlocked() && simSupport.isBlocked()

    override fun isEnabled(): Boolean = pendingRequest.status == InitState.NFC_AGENT_NOT_BOUND

    override fun isVisible(): Boolean = hceSupport.isNoWallet() && (isLocked() || isRunning())

    override fun isCancelled(): Boolean = simSupport.isAvailable() || eseSupport.isAvailable()

    /**
     * Example: current support initialized and no request-init flag gives true; once startScan
     * sets the flag it gives false.
     */
    override fun isUpdating(): Boolean = isInitialized() && !isLoading()

    override fun isPaired(): Boolean = pendingRequest is RemoteEseSupport

    override fun isRemoteEse(): Boolean = pendingRequest.type == SupportType.REMOTE_ESE

    override fun isRefreshing(): Boolean = hceSupport.isNoWallet()

    /**
     * Remote eSE is checked here, while HCE is not.
     */
    override fun isRunning(): Boolean = simSupport.isNfcAgentBadVersion() || eseSupport.isNfcAgentBadVersion() || remoteEseSupport.isNfcAgentBadVersion()

    /**
     * True when the current support's cause is NFC_AGENT_NOT_INSTALLED or NFC_AGENT_BAD_VERSION.
     */
    override fun hasPermission(): Boolean = pendingRequest.cause in listOf(
        CauseCode.NFC_AGENT_NOT_INSTALLED,
        CauseCode.NFC_AGENT_BAD_VERSION,
    )

    override val activeRoute: NlRoute
        get() = route

    /**
     * Only delegates; no local support state changes here.
     */
    override suspend fun fetchSupport(supportType: SupportType) {
        setActiveSupportUseCase.checkSupport(supportType)
    }

    /**
     * Keeps the SIM, ESE, HCE order, so the first element matches supportType.
     */
    override fun getSupportTypes(): List<SupportType> = listOf(simSupport, eseSupport, hceSupport)
        .filter { it.isInitialized() }
        .map { it.type }


    override val stateFlow: LiveData<LoadState>
        get() = stateLiveData

    /**
     * Selects the first initialized support through removeSupport, which already calls
     * requestUpdate; with none initialized, only the tag is cleared.
     */
    override fun clearSession() {
        supportType?.let {
            removeSupport(it)
        }
        requestUpdate()
    }

    /**
     * removeSupport assigns remoteEseSupport again, stores REMOTE_ESE as the selection and resets
     * the fallback flag.
     */
    override fun resetState() {
        currentSupport = remoteEseSupport
        removeSupport(SupportType.REMOTE_ESE)
        requestUpdate()
    }

    override fun stopSync() {
        tagId = null
    }

    override fun isFallbackEnabled(): Boolean = true


    override fun isCompanionInstalled(): Boolean = hceSupport.isWalletUpdateNeeded()


    /**
     * Remote eSE and external card are matched first; for other SecureElementSupport values, the
     * type name is returned only once a selection is stored, so it is null at first start before
     * removeSupport runs.
     */
    override val deviceName: String?
        get() = when (pendingRequest) {
            is RemoteEseSupport -> "WATCH"
            is ExternalCardSupport -> "EXTERNAL_CARD"
            is SecureElementSupport ->
                if (getStringPref(context, PREF_SELECTED_SUPPORT, null) != null) {
                    pendingRequest.type.name
                } else {
                    null
                }
        }

    /**
     * Falls back to the device model when the support gives none.
     */
    override val sessionId: String
        get() = pendingRequest.deviceModel ?: Build.MODEL

    /**
     * Both INITIALIZED_UICC and INITIALIZED_MULTI_INSTANCES map to "UICC"; any other status gives
     * "N/A".
     */
    override val firmwareVersion: String?
        get() = when (pendingRequest.status) {
            InitState.INITIALIZED_ESE -> "ESE"
            InitState.INITIALIZED_UICC, InitState.INITIALIZED_MULTI_INSTANCES -> "UICC"
            InitState.INITIALIZED_REMOTE_ESE -> "REMOTE_ESE"
            InitState.INITIALIZED_EXTERNAL_CARD -> "External_Card"
            InitState.INITIALIZED_HCE -> "HCE"
            else -> "N/A"
        }

    /**
     * Reports the first available support in SIM, ESE, HCE order; if none is available, it returns
     * a fixed status and cause pair.
     */
    override val config: TicketingError?
        get() = if (simSupport.isAvailable()) {
            TicketingError(simSupport.status.name, simSupport.cause.name)
        } else if (eseSupport.isAvailable()) {
            TicketingError(eseSupport.status.name, eseSupport.cause.name)
        } else if (hceSupport.isAvailable()) {
            TicketingError(hceSupport.status.name, hceSupport.cause.name)
        } else {
            TicketingError("BACKEND_SERVICE_UNAVAILABLE", "NO_CAUSE")
        }

    /**
     * Always built from the current support, unlike config.
     */
    override val settings: TicketingError?
        get() = TicketingError(
            pendingRequest.status.name,
            pendingRequest.cause.name,
        )

    override fun onTagScanned(tag: Tag) {
        currentTag = tag
    }
    /**
     * Only the first lost tag is remembered; later tags are ignored until stopSync clears the id.
     */
    override fun onTagLost(tag: Tag) {
        if (tagId == null) {
            tagId = tag.id
        }
    }
    override val tag: Tag?
        get() = currentTag

    /**
     * False when no id is remembered. Example: remembered id 01 02 and a tag with id 01 03 gives
     * true; the same id gives false.
     */
    override fun isTagSupported(tag: Tag): Boolean {
        return if (tagId == null) {
            false
        } else{
            !tagId.contentEquals(tag.id)
        }
    }

    /**
     * Clears only the scanned tag; tagId is kept.
     */
    override fun requestUpdate() {
        currentTag = null
    }

    override fun setRoute(route: NlRoute) {
        this.route = route
        stopSync()
    }

    /**
     * REMOTE_ESE entries and any other types are skipped here, because setStatus handles remote
     * eSE. Entries apply in order, so a later duplicate overwrites an earlier one. Everything is
     * persisted once, after the loop.
     */
    override fun setSupportedTypes(supports: List<SupportStatus>) {
        supports.forEach { support ->
            when (support.supportType) {
                SupportType.EXTERNAL_CARD -> externalCardSupport.update(support.status, support.cause, support.eligibility)
                SupportType.REMOTE_ESE -> {}
                SupportType.SIM -> simSupport.update(support.status, support.cause, support.eligibility)
                SupportType.ESE -> eseSupport.update(support.status, support.cause, support.eligibility)
                SupportType.HCE -> hceSupport.update(support.status, support.cause, support.eligibility)
                else -> {}
            }
        }
        persistSupportStates()
    }

    /**
     * Sets the flag that isLoading reads.
     */
    override fun startScan() {
        TicketingPrefs.setRequestInit(context)
    }

    /**
     * Uses LiveData's value setter, which must be called on the main thread.
     */
    override fun setState(state: LoadState) {
        stateLiveData.value = state
    }

    override fun setStatus(status: SupportStatus) {
        remoteEseSupport.update(status.status, status.cause, status.eligibility)
    }

    override fun isLoading(): Boolean = TicketingPrefs.hasRequestInit(context)
    override fun isInternalSupport(): Boolean = pendingRequest.type in listOf(
        SupportType.HCE,
        SupportType.ESE,
        SupportType.REMOTE_ESE,
        SupportType.SIM,
    )

    /**
     * EXTERNAL_CARD is logged and returns early, so the fallback flag and tag are left unchanged;
     * retry2 is the path to the external card. If getPreferences gives null, currentSupport still
     * changes, but nothing is stored.
     */
    override fun removeSupport(supportType: SupportType) {
        if(supportType == SupportType.EXTERNAL_CARD) {
            Logger2.log(IllegalStateException("Dont use this method to set the external card as a support"))
            return
        } else {
            currentSupport = when (supportType) {
                SupportType.HCE -> hceSupport
                SupportType.SIM -> simSupport
                SupportType.ESE -> eseSupport
                SupportType.REMOTE_ESE -> remoteEseSupport
                else -> hceSupport
            }
            context.getPreferences()?.edit()?.apply {
                putString(PREF_SELECTED_SUPPORT, supportType.name)
                apply()
            }
        }
        setFallback(false)
        requestUpdate()
    }
    override fun isSecure(): Boolean {
        return pendingRequest.isOldAndroid()
    }
    override fun isOnline(): Boolean {
        return simSupport.isExpired() || eseSupport.isExpired() || hceSupport.isExpired()
    }
    /**
     * Needs at least two of SIM, ESE and HCE initialized, unlike isRegistered, which needs one.
     */
    override fun isDone(): Boolean {
        return listOf(simSupport, eseSupport, hceSupport).count { it.isInitialized() }  > 1
    }
    fun setFallback(isFallback: Boolean) {
        fallbackActive = isFallback
    }

    /**
     * Not persisted: a new instance resolves its support from the stored selection again.
     */
    override fun retry2() {
        currentSupport = externalCardSupport
        setFallback(true)
        requestUpdate()
    }

    /**
     * Same three-support pattern as isRunning, using the missing-agent check.
     */
    override fun isLocked(): Boolean {
        return simSupport.isNfcAgentMissing() || eseSupport.isNfcAgentMissing() || remoteEseSupport.isNfcAgentMissing()
    }
}
