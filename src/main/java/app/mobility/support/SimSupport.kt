/*
 * Maps the shared state of a SIM-based secure element to its checks; the rules match EseSupport
 * except for which statuses count as initialized.
 */
package app.mobility.support

import app.mobility.state.CauseCode
import app.mobility.state.InitState

/**
 * Wrapper for SIM card support statuses.
 */
class SimSupport(
    initStatus: InitState,
    initCause: CauseCode,
    eligibility: InitState
) : SecureElementSupport(SupportType.SIM, initStatus, initCause, eligibility) {

    /**
     * Cause NFC_AGENT_BAD_VERSION with eligibility NOT_ELIGIBLE still returns true.
     */
    override fun isAvailable(): Boolean = eligibility == InitState.ELIGIBLE
                || cause == CauseCode.NFC_AGENT_NOT_INSTALLED
                || cause == CauseCode.NFC_AGENT_BAD_VERSION

    /**
     * SIM can not expire
     */
    fun isExpired(): Boolean {
        return false
    }

    override fun isInvalidated(): Boolean {
        return cause == CauseCode.INVALIDATED
    }

    /**
     * isNfcAgentMissing only changes the result when status is NOT_ELIGIBLE, because its cause is
     * not in the blocking list.
     */
    override fun isBlocked(): Boolean {
        return (listOf(InitState.NOT_ELIGIBLE).contains(status) || listOf(
            CauseCode.BLACK_LISTED,
            CauseCode.INCOMPATIBLE_SE,
            CauseCode.NOT_ELIGIBLE
        ).contains(cause))
                && !isNfcAgentMissing()
    }

    /**
     * INITIALIZED_UICC is the SIM-specific status; the multi-instance status is shared with
     * EseSupport.
     */
    override fun isInitialized(): Boolean {
        return listOf(InitState.INITIALIZED_UICC, InitState.INITIALIZED_MULTI_INSTANCES).contains(
            status
        )
    }
}
