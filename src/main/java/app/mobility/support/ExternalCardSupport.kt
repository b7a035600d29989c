package app.mobility.support

import app.mobility.state.CauseCode
import app.mobility.state.InitState

/**
 * Wrapper for external card support statuses.
 */
class ExternalCardSupport(
    initStatus: InitState,
    initCause: CauseCode,
    eligibility: InitState
) : AbstractCardSupport(SupportType.EXTERNAL_CARD, initStatus, initCause, eligibility) {

    /**
     * Depends on eligibility only; status and cause are ignored.
     */
    override fun isAvailable(): Boolean = eligibility == InitState.ELIGIBLE

    override fun isInvalidated(): Boolean {
        // Can't assert this state
        return false
    }

    override fun isBlocked(): Boolean {
        // Same condition as isUnavailable below.
        return (listOf(InitState.NOT_ELIGIBLE).contains(status) || listOf(
            CauseCode.BLACK_LISTED, CauseCode.NOT_ELIGIBLE
        ).contains(cause))
    }

    override fun isInitialized(): Boolean = status == InitState.INITIALIZED_EXTERNAL_CARD

    /**
     * Unlike the base version, NO_WALLET and NFC_AGENT_NOT_INSTALLED do not suppress this result.
     */
    override fun isUnavailable(): Boolean {
        // External cards are not SE instance cards: wallet and NFC agent causes are not excluded
        return (listOf(InitState.NOT_ELIGIBLE).contains(status)
                || listOf(CauseCode.BLACK_LISTED, CauseCode.NOT_ELIGIBLE).contains(cause))
    }
}
