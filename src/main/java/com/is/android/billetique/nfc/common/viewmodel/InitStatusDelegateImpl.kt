/*
 * Tracks the initialization status, cause code and eligibility of five ticketing supports (SIM,
 * ESE, HCE, remote ESE and external card) and which of them is currently chosen. At construction,
 * the SIM, ESE, EC and HCE records are rebuilt from stored preference strings, and the chosen
 * support comes from the "selected_support" preference, else the first initialized demat support,
 * else SIM. Fresh statuses arrive through retainStatuses, which updates the in-memory records and
 * then writes all five back to preferences. The selection methods swap chosenSupport and clear the
 * last NFC tag. Most queries read either the chosen support or the three demat supports, checked
 * in the order SIM, ESE, HCE.
 */
package com.`is`.android.billetique.nfc.common.viewmodel

import android.content.Context
import android.nfc.Tag
import android.os.Build
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.calberio.core.utilities.result.getOrNull
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.common.TicketingNfcManager
import com.`is`.android.billetique.nfc.common.extensions.getKey
import com.`is`.android.billetique.nfc.common.extensions.hasRequestInit
import com.`is`.android.billetique.nfc.common.extensions.setKeyValue
import com.`is`.android.billetique.nfc.common.extensions.setRequestInit
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.domain.GetActiveSupportUseCase
import com.`is`.android.billetique.nfc.domain.SetActiveSupportUseCase
import com.`is`.android.billetique.nfc.models.errors.TicketingError
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.CauseCode.ANDROID_VERSION
import com.`is`.android.billetique.nfc.models.status.CauseCode.BLACK_LISTED
import com.`is`.android.billetique.nfc.models.status.CauseCode.CARD_SW_ERROR
import com.`is`.android.billetique.nfc.models.status.CauseCode.DEACTIVATED_SERVICE
import com.`is`.android.billetique.nfc.models.status.CauseCode.INCOMPATIBLE_SE
import com.`is`.android.billetique.nfc.models.status.CauseCode.MISSING_PERMISSION
import com.`is`.android.billetique.nfc.models.status.CauseCode.MOBILE_SUBSCRIPTION_ELIGIBILITY
import com.`is`.android.billetique.nfc.models.status.CauseCode.NFC_AGENT_BAD_VERSION
import com.`is`.android.billetique.nfc.models.status.CauseCode.NFC_AGENT_NOT_INSTALLED
import com.`is`.android.billetique.nfc.models.status.CauseCode.NFC_UNAVAILABLE
import com.`is`.android.billetique.nfc.models.status.CauseCode.NOT_ELIGIBLE
import com.`is`.android.billetique.nfc.models.status.CauseCode.NO_SE_FOUND
import com.`is`.android.billetique.nfc.models.status.CauseCode.UNSUPPORTED_OPEN_MOBILE_API
import com.`is`.android.billetique.nfc.models.status.StatusCode
import com.`is`.android.billetique.nfc.models.status.StatusCode.INITIALIZED_ESE
import com.`is`.android.billetique.nfc.models.status.StatusCode.INITIALIZED_EXTERNAL_CARD
import com.`is`.android.billetique.nfc.models.status.StatusCode.INITIALIZED_HCE
import com.`is`.android.billetique.nfc.models.status.StatusCode.INITIALIZED_MULTI_INSTANCES
import com.`is`.android.billetique.nfc.models.status.StatusCode.INITIALIZED_REMOTE_ESE
import com.`is`.android.billetique.nfc.models.status.StatusCode.INITIALIZED_UICC
import com.`is`.android.billetique.nfc.models.status.StatusCode.NFC_AGENT_NOT_BOUND
import com.`is`.android.billetique.nfc.models.supports.DematSupport
import com.`is`.android.billetique.nfc.models.supports.ExternalSupport
import com.`is`.android.billetique.nfc.models.supports.HceSupport
import com.`is`.android.billetique.nfc.models.supports.RemoteEseSupport
import com.`is`.android.billetique.nfc.models.supports.SeSupport
import com.`is`.android.billetique.nfc.models.supports.SimSupport
import com.`is`.android.billetique.nfc.models.supports.TicketingSupport
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType.ESE
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType.EXTERNAL_CARD
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType.HCE
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType.REMOTE_ESE
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType.SIM
import com.`is`.android.sharedextensions.getSharedPrefs
import com.`is`.android.sharedextensions.getSharedString

class InitStatusDelegateImpl(
    private val context: Context,
    private val nfcManager: TicketingNfcManager,
    private val getActiveSupportUseCase: GetActiveSupportUseCase,
    private val setActiveSupportUseCase: SetActiveSupportUseCase
) : InitStatusDelegate {

    /**
     * Preference keys for each support's status, cause and eligibility names. saveState writes all
     * fifteen, and the field initializers read them back, except the REMOTE_ESE keys, which are
     * written but never read here.
     */
    companion object {
        const val SIM_INIT = "SIM_INIT"
        const val SIM_CAUSE = "SIM_CAUSE"
        const val SIM_ELIGIBILITY = "SIM_ELIGIBILITY"
        const val EC_INIT = "EC_INIT"
        const val EC_CAUSE = "EC_CAUSE"
        const val EC_ELIGIBILITY = "EC_ELIGIBILITY"
        const val ESE_INIT = "ESE_INIT"
        const val ESE_CAUSE = "ESE_CAUSE"
        const val ESE_ELIGIBILITY = "ESE_ELIGIBILITY"
        const val HCE_INIT = "HCE_INIT"
        const val HCE_CAUSE = "HCE_CAUSE"
        const val HCE_ELIGIBILITY = "HCE_ELIGIBILITY"
        const val REMOTE_ESE_INIT = "REMOTE_ESE_INIT"
        const val REMOTE_ESE_CAUSE = "REMOTE_ESE_CAUSE"
        const val REMOTE_ESE_ELIGIBILITY = "REMOTE_ESE_ELIGIBILITY"
    }

    /**
     * Set only through setEcSelected; select() clears it and selectEc() sets it. It is kept apart
     * from chosenSupport, so it can differ from it if setEcSelected is called directly.
     */
    private var ecSelected = false
    /**
     * Last NFC tag passed to saveTag. Every select* method nulls it, so a tag read for one support
     * is never returned after switching to another.
     */
    private var mutableTag: Tag? = null
    private var mutableSim = SimSupport(
        initStatus = getSavedStatus(SIM_INIT),
        initCause = getSavedCause(SIM_CAUSE),
        eligibility = getSavedEligibility(SIM_ELIGIBILITY)
    )
    private var mutableEse = SeSupport(
        initStatus = getSavedStatus(ESE_INIT),
        initCause = getSavedCause(ESE_CAUSE),
        eligibility = getSavedEligibility(ESE_ELIGIBILITY)
    )
    private var mutableEc = ExternalSupport(
        initStatus = getSavedStatus(EC_INIT),
        initCause = getSavedCause(EC_CAUSE),
        eligibility = getSavedEligibility(EC_ELIGIBILITY)
    )
    /**
     * Unlike the other supports, this record always starts as not initialized, with no cause and
     * not eligible. Values saved under the REMOTE_ESE keys are not restored.
     */
    private var mutableRemoteEse = RemoteEseSupport(
        initStatus = StatusCode.NOT_INITIALIZED,
        initCause = CauseCode.NO_CAUSE,
        eligibility = StatusCode.NOT_ELIGIBLE
    )

    private var mutableHce = HceSupport(
        initStatus = getSavedStatus(HCE_INIT),
        initCause = getSavedCause(HCE_CAUSE),
        eligibility = getSavedEligibility(HCE_ELIGIBILITY)
    )
    /**
     * Stays at this default until setRoute is called. It is not persisted, so each new instance
     * starts here.
     */
    private var mutableRoute: TicketingRoute = TicketingRoute.DEMAT_RECHARGE_SE

    override val sdkState: LiveData<SDKState> get() = sdkStateData

    /**
     * Must stay below the five support fields: getSavedSupport returns one of them, and a field
     * declared later would still be null at this point in construction.
     */
    private var chosenSupport: TicketingSupport = getSavedSupport()
    /**
     * Declared after the sdkState getter, but that getter only reads the field when called, so
     * construction order does not matter for it.
     */
    private val sdkStateData = MediatorLiveData<SDKState>()

    override val eseSupport: TicketingSupport get() = mutableEse

    override val simSupport: TicketingSupport get() = mutableSim

    override val ecSupport: TicketingSupport get() = mutableEc

    override val remoteEseSupport: TicketingSupport get() = mutableRemoteEse

    override val hceSupport: TicketingSupport get() = mutableHce

    /**
     * Maps the stored or derived type onto the matching live record, so chosenSupport shares state
     * with that field and sees later update() calls.
     */
    private fun getSavedSupport(): TicketingSupport = when (getSelectedSupportType()) {
        SIM -> mutableSim
        ESE -> mutableEse
        HCE -> mutableHce
        REMOTE_ESE -> mutableRemoteEse
        EXTERNAL_CARD -> mutableEc
    }

    /**
     * Fallback chain: a stored name, else the first initialized of SIM/ESE/HCE, else SIM. For
     * example, with no preference and only HCE initialized, the result is HCE. valueOf throws if
     * the stored string is not a TicketingSupportType name.
     */
    private fun getSelectedSupportType(): TicketingSupportType {
        val value = context.getSharedString("selected_support", null)
            ?: findInitialized()?.name
            ?: SIM.name
        return TicketingSupportType.valueOf(value)
    }

    override val selectedSupport: TicketingSupport get() = chosenSupport

    override val currentRoute: TicketingRoute get() = mutableRoute

    override fun getLastTag(): Tag? = mutableTag

    override fun isEcSelected(): Boolean = ecSelected

    /**
     * True only when a stored selection exists and it is SIM, ESE or HCE. A stored REMOTE_ESE
     * selection counts as having no selection.
     */
    override fun hasSelectedSupport(): Boolean {
        val value = context.getSharedString("selected_support", null)
        return value != null && TicketingSupportType.valueOf(value) !in listOf(
            TicketingSupportType.REMOTE_ESE, TicketingSupportType.EXTERNAL_CARD
        )
    }

    /**
     * Persists the chosen type name so that getSelectedSupportType restores it in a new instance.
     * External card selection returns early with a logged warning and is left to selectEc.
     */
    override fun select(supportType: TicketingSupportType) {
        if (supportType == EXTERNAL_CARD) {
            Timber.w(IllegalStateException("Dont use this method to set the external card as a support"))
            return
        }
        chosenSupport = when (supportType) {
            SIM -> simSupport
            ESE -> eseSupport
            HCE -> hceSupport
            REMOTE_ESE -> remoteEseSupport
            EXTERNAL_CARD -> hceSupport
        }
        context.getSharedPrefs()?.edit {
            putString("selected_support", supportType.name)
        }
        setEcSelected(false)
        resetTag()
    }

    /**
     * Unlike select(), this does not write "selected_support", so a new instance falls back to the
     * previously stored demat or remote choice.
     */
    override fun selectEc() {
        chosenSupport = ecSupport
        setEcSelected(true)
        resetTag()
    }

    /**
     * Picks the first initialized support in SIM, ESE, HCE order. If none is initialized, the
     * current choice is kept and only the tag is cleared.
     */
    override fun selectDemat() {
        val dematSupport = findInitialized()
        if (dematSupport != null) select(dematSupport)
        resetTag()
    }

    /**
     * select(REMOTE_ESE) also persists the choice and clears the EC flag, which the direct
     * assignment alone would not do.
     */
    override fun selectRemoteEse() {
        chosenSupport = remoteEseSupport
        select(REMOTE_ESE)
        resetTag()
    }

    /**
     * Updates only the in-memory remote ESE record. Nothing is persisted until a later
     * retainStatuses call triggers saveState.
     */
    override fun saveRemoteEseStatus(status: SupportInitStatus) {
        mutableRemoteEse.update(
            status = status.status,
            cause = status.cause,
            eligibility = status.eligibility
        )
    }

    /**
     * Order matters: SIM wins over ESE, which wins over HCE. With ESE and HCE both initialized,
     * ESE is returned. The remote ESE and external card supports are never considered.
     */
    override fun findInitialized(): TicketingSupportType? {
        val list: List<DematSupport> = listOf(
            mutableSim, mutableEse, mutableHce
        )
        return list.firstOrNull { it.isInitialized() }?.type
    }

    override fun hasInitializedSupport(): Boolean {
        val list: List<DematSupport> = listOf(
            mutableSim, mutableEse, mutableHce
        )
        return list.count { it.isInitialized() } > 0
    }

    override fun resetTag() {
        mutableTag = null
    }

    override fun setEcSelected(isEcSelected: Boolean) {
        this.ecSelected = isEcSelected
    }

    override fun hasRequestInit() = context.hasRequestInit()

    override fun requestInit() {
        context.setRequestInit()
    }

    /**
     * postValue can be called from any thread. If several posts happen before the main thread
     * dispatches, observers receive only the last state.
     */
    override fun retainState(state: SDKState) {
        sdkStateData.postValue(state)
    }

    /**
     * Keeps the SIM, ESE, HCE order in the result. For example, SIM and HCE eligible gives [SIM,
     * HCE].
     */
    override fun getEligibleSupports(): List<TicketingSupportType> {
        val list: MutableList<DematSupport> = mutableListOf(
            mutableSim, mutableEse, mutableHce
        )
        return list.filter { it.eligibility == StatusCode.ELIGIBLE }
            .map { it.type }
    }

    override fun getInitializedSupports(): List<TicketingSupportType> {
        val list: MutableList<DematSupport> = mutableListOf(
            mutableSim, mutableEse, mutableHce
        )
        return list.filter { it.isInitialized() }
            .map { it.type }
    }

    /**
     * True if any one of the three demat supports reports expiry, even if the chosen support does
     * not.
     */
    override fun isExpired(): Boolean {
        return mutableSim.isExpired() || mutableEse.isExpired() || mutableHce.isExpired()
    }

    /**
     * Onboarding starts only when the chosen support is initialized and no init request has been
     * flagged through requestInit().
     */
    override fun shouldInitOnboarding(): Boolean = isInitialized() && !hasRequestInit()

    /**
     * Applies each entry to the matching record in list order. A later entry for the same type
     * overwrites an earlier one, and REMOTE_ESE entries are ignored. saveState then persists every
     * support, including the unchanged remote ESE record.
     */
    override fun retainStatuses(supports: List<SupportInitStatus>) {
        supports.forEach { support ->
            when (support.supportType) {
                EXTERNAL_CARD -> mutableEc.update(
                    status = support.status,
                    cause = support.cause,
                    eligibility = support.eligibility
                )
                SIM -> mutableSim.update(
                    status = support.status,
                    cause = support.cause,
                    eligibility = support.eligibility
                )
                ESE -> mutableEse.update(
                    status = support.status,
                    cause = support.cause,
                    eligibility = support.eligibility
                )
                HCE -> mutableHce.update(
                    status = support.status,
                    cause = support.cause,
                    eligibility = support.eligibility
                )
                else -> Unit
            }
        }
        saveState()
    }

    /**
     * Checks only the chosen support, not the others. Compare hasInitializedSupport, which checks
     * any of SIM, ESE and HCE.
     */
    override fun isInitialized(): Boolean = chosenSupport.isInitialized()

    /**
     * Requires all three demat supports to report an installation error and an init request to be
     * flagged. If any one support installed cleanly, the result is false.
     */
    override fun hasInstallError(): Boolean {
        return mutableSim.hasInstallationError() && mutableEse.hasInstallationError() &&
                mutableHce.hasInstallationError() && hasRequestInit()
    }

    override fun isEligibleForDemat(): Boolean {
        return mutableSim.isEligible() || mutableEse.isEligible() || mutableHce.isEligible()
    }

    override fun isEligibleHce() = mutableHce.isEligible()

    override fun isEligibleSe() = mutableSim.isEligible() || mutableEse.isEligible()

    /**
     * Counts eligible demat supports. For example, SIM and HCE eligible gives a count of 2, so the
     * result is true; a single eligible support gives false.
     */
    override fun isEligibleForMultipleDemat(): Boolean {
        val list: MutableList<DematSupport> = mutableListOf(mutableSim, mutableEse, mutableHce)
        return list.count { it.eligibility == StatusCode.ELIGIBLE } > 1
    }

    override fun isMultiInitialized(): Boolean {
        val list: MutableList<DematSupport> = mutableListOf(
            mutableSim, mutableEse, mutableHce
        )
        return list.count { it.isInitialized() } > 1
    }

    override fun isProhibited(): Boolean = selectedSupport.isProhibited()

    override fun isBlackListed(): Boolean = selectedSupport.isBlackListed()

    /**
     * Builds the error from the enum names of the chosen support's status and cause.
     */
    override fun initError() = TicketingError(selectedSupport.status.name, selectedSupport.cause.name)

    override fun setRoute(route: TicketingRoute) {
        mutableRoute = route
    }

    override fun saveTag(tag: Tag) {
        mutableTag = tag
    }

    override fun isSE() = selectedSupport is SeSupport

    /**
     * Matches only INITIALIZED_UICC, whereas supportName also reports "UICC" for
     * INITIALIZED_MULTI_INSTANCES.
     */
    override fun isUICC() = selectedSupport.status == INITIALIZED_UICC

    override fun isEC() = selectedSupport is ExternalSupport

    override fun isRemoteEse() = selectedSupport is RemoteEseSupport

    /**
     * External card is the only type excluded.
     */
    override fun isDemat() = selectedSupport.type in listOf(
        HCE,
        ESE,
        REMOTE_ESE,
        SIM
    )

    /**
     * Retrying is ruled out only for these causes. Any other cause, including
     * NFC_AGENT_BAD_VERSION, allows a retry.
     */
    override fun shouldRetry() = selectedSupport.cause !in listOf(
        ANDROID_VERSION,
        MISSING_PERMISSION,
        NFC_AGENT_NOT_INSTALLED,
        NFC_UNAVAILABLE,
        CARD_SW_ERROR,
        NOT_ELIGIBLE,
        UNSUPPORTED_OPEN_MOBILE_API,
        BLACK_LISTED,
        INCOMPATIBLE_SE,
        DEACTIVATED_SERVICE,
        NO_SE_FOUND,
        MOBILE_SUBSCRIPTION_ELIGIBILITY
    )

    override fun shouldUpdateApp() = selectedSupport.status == NFC_AGENT_NOT_BOUND

    override fun shouldInstallMelrodexPluging() = selectedSupport.cause in listOf(
        NFC_AGENT_NOT_INSTALLED,
        NFC_AGENT_BAD_VERSION
    )

    /**
     * Derived from the chosen support's status, not its type. An uninitialized support yields
     * "N/A" whatever its type is.
     */
    override val supportName: String get() = when (selectedSupport.status) {
        INITIALIZED_UICC, INITIALIZED_MULTI_INSTANCES -> "UICC"
        INITIALIZED_ESE -> "ESE"
        INITIALIZED_HCE -> "HCE"
        INITIALIZED_REMOTE_ESE -> "REMOTE_ESE"
        INITIALIZED_EXTERNAL_CARD -> "External_Card"
        else -> "N/A"
    }

    /**
     * Falls back to the running device's model when the support carries none.
     */
    override fun getDeviceModel() = selectedSupport.deviceModel ?: Build.MODEL

    /**
     * Only the SE-backed supports (SIM, ESE, remote ESE) are checked for the agent plugin; HCE is
     * checked separately through requireWallet.
     */
    override fun requireAgent() = mutableSim.requireMelrodexPlugin() || mutableEse.requireMelrodexPlugin() || mutableRemoteEse.requireMelrodexPlugin()

    override fun requireWallet() = mutableHce.requireWallet()

    /**
     * Android 8.0 (API 26) or later.
     */
    override fun canInstallWallet() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    override fun shouldUpdateAgent() = mutableSim.updateMelrodexPlugin() || mutableEse.updateMelrodexPlugin() || mutableRemoteEse.updateMelrodexPlugin()

    override fun shouldUpdateWallet() = mutableHce.updateWallet()

    /**
     * True when HCE needs the wallet and at least one SE-backed support needs its agent installed
     * or updated, so both components are required.
     */
    override fun requireMultiAgents(): Boolean = mutableHce.requireWallet() && (requireAgent() || shouldUpdateAgent())

    override suspend fun getActiveSupport() = getActiveSupportUseCase().getOrNull()

    override suspend fun setActiveSupport(supportType: TicketingSupportType) {
        setActiveSupportUseCase(supportType)
    }

    /**
     * True only when none of HCE, ESE and SIM is eligible. It is the negation of
     * isEligibleForDemat.
     */
    override fun isIneligible() = !mutableHce.isEligible() && !mutableEse.isEligible() && !mutableSim.isEligible()

    /**
     * Reports the first eligible support in SIM, ESE, HCE order. With none eligible, it returns a
     * fixed backend-unavailable error with no cause.
     */
    override val firstEligibleSupportError: TicketingError get() = when {
        mutableSim.isEligible() -> TicketingError(mutableSim.status.name, mutableSim.cause.name)
        mutableEse.isEligible() -> TicketingError(mutableEse.status.name, mutableEse.cause.name)
        mutableHce.isEligible() -> TicketingError(mutableHce.status.name, mutableHce.cause.name)
        else -> TicketingError("BACKEND_SERVICE_UNAVAILABLE", "NO_CAUSE")
    }

    /**
     * A chosen demat support yields its type name only when a selection is stored in preferences;
     * otherwise the result is null. run is used for its null check, and its receiver is ignored.
     */
    override val supportTarget: String? get() = when (selectedSupport) {
        is RemoteEseSupport -> "WATCH"
        is ExternalSupport -> EXTERNAL_CARD.name
        is DematSupport -> context.getSharedString("selected_support", null)?.run {
            selectedSupport.type.name
        }
    }

    override fun isWatchSelected(): Boolean = selectedSupport.type == REMOTE_ESE

    /**
     * Any exception from the lookup or from valueOf, such as a stored name that is not a
     * StatusCode constant, falls back to NOT_INITIALIZED.
     */
    private fun getSavedStatus(key: String) = try {
        StatusCode.valueOf(context.getKey(key))
    } catch (e: Exception) {
        StatusCode.NOT_INITIALIZED
    }

    private fun getSavedCause(key: String) = try {
        CauseCode.valueOf(context.getKey(key))
    } catch (e: Exception) {
        CauseCode.NO_CAUSE
    }

    /**
     * Same lookup as getSavedStatus, but the fallback is NOT_ELIGIBLE, so an unreadable
     * eligibility never counts as eligible.
     */
    private fun getSavedEligibility(key: String) = try {
        StatusCode.valueOf(context.getKey(key))
    } catch (e: Exception) {
        StatusCode.NOT_ELIGIBLE
    }

    /**
     * Writes the enum names that getSaved* parse back with valueOf. Renaming a StatusCode or
     * CauseCode constant would therefore make older stored values fall back to the defaults.
     */
    private fun saveState() {
        context.setKeyValue(SIM_INIT, simSupport.status.name)
        context.setKeyValue(SIM_CAUSE, simSupport.cause.name)
        context.setKeyValue(SIM_ELIGIBILITY, simSupport.eligibility.name)

        context.setKeyValue(ESE_INIT, eseSupport.status.name)
        context.setKeyValue(ESE_CAUSE, eseSupport.cause.name)
        context.setKeyValue(ESE_ELIGIBILITY, eseSupport.eligibility.name)

        context.setKeyValue(EC_INIT, ecSupport.status.name)
        context.setKeyValue(EC_CAUSE, ecSupport.cause.name)
        context.setKeyValue(EC_ELIGIBILITY, ecSupport.eligibility.name)

        context.setKeyValue(HCE_INIT, hceSupport.status.name)
        context.setKeyValue(HCE_CAUSE, hceSupport.cause.name)
        context.setKeyValue(HCE_ELIGIBILITY, hceSupport.eligibility.name)

        context.setKeyValue(REMOTE_ESE_INIT, remoteEseSupport.status.name)
        context.setKeyValue(REMOTE_ESE_CAUSE, remoteEseSupport.cause.name)
        context.setKeyValue(REMOTE_ESE_ELIGIBILITY, remoteEseSupport.eligibility.name)
    }
}
