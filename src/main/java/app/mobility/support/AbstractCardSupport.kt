/*
 * Base state holder for the card-support kinds: it keeps a status, cause and eligibility triple,
 * set at construction and replaced together by update. Subclasses refine the predicates derived
 * from that triple and implement the CardSupport checks. The device model comes from an optional
 * override and falls back to Build.MODEL.
 */
package app.mobility.support

import android.os.Build
import app.mobility.state.CauseCode
import app.mobility.state.InitState

sealed class AbstractCardSupport(
    val type: SupportType,
    initStatus: InitState,
    initCause: CauseCode,
    initEligibility: InitState
) : CardSupport {

    private var modelOverride: String? = null
    var status: InitState = initStatus
        private set
    var cause: CauseCode = initCause
        private set
    var eligibility: InitState = initEligibility
        private set

    val deviceModel: String
        get() {
            return modelOverride ?: Build.MODEL
        }

    /**
     * Joins the three enum names with underscores: INITIALIZED_HCE, NO_WALLET and ELIGIBLE give
     * "INITIALIZED_HCE_NO_WALLET_ELIGIBLE". The key changes whenever update changes any part.
     */
    val stateKey: String
        get() = "${status.name}_${cause.name}_${eligibility.name}"

    /**
     * Whether the device does not support card emulation or unrecoverable errors occur at initialization for this card
     * @return true if yes, false otherwise
     */
    open fun isUnavailable(): Boolean {
        // The wallet and NFC agent causes take precedence over both lists: status NOT_ELIGIBLE
        // with cause NO_WALLET returns false.
        return (listOf(
            InitState.INITIALIZATION_ERROR, InitState.NOT_ELIGIBLE,
            InitState.NO_SE_FOUND
        ).contains(status)
                || listOf(
            CauseCode.BLACK_LISTED, CauseCode.INCOMPATIBLE_SE,
            CauseCode.NOT_ELIGIBLE
        ).contains(cause))
                && !isNoWallet()
                && !isNfcAgentMissing()
    }

    open fun isUnsupportedByDevice(): Boolean {
        return listOf(CauseCode.BLACK_LISTED, CauseCode.UNSUPPORTED_OPEN_MOBILE_API).contains(cause)
    }

    open fun isOldAndroid(): Boolean {
        return listOf(CauseCode.ANDROID_VERSION).contains(cause)
    }

    open fun isNoWallet(): Boolean {
        return cause == CauseCode.NO_WALLET
    }

    open fun isNfcAgentMissing(): Boolean {
        return cause == CauseCode.NFC_AGENT_NOT_INSTALLED
    }

    fun overrideDeviceModel(name: String) {
        modelOverride = name
    }

    /**
     * Replaces all three values together without validation, so later reads of the predicates and
     * of stateKey reflect this call's arguments.
     */
    fun update(status: InitState, cause: CauseCode, eligibility: InitState) {
        this.status = status
        this.cause = cause
        this.eligibility = eligibility
    }

    open fun isWalletUpdateNeeded(): Boolean {
        return cause == CauseCode.WALLET_UPDATE_NEEDED
    }

    open fun isNfcAgentBadVersion(): Boolean {
        return cause == CauseCode.NFC_AGENT_BAD_VERSION
    }
}
