/*
 * Reports a remote eSE card's checks purely from eligibility and status, with no NFC agent or
 * wallet exceptions.
 */
package app.mobility.support

import app.mobility.state.CauseCode
import app.mobility.state.InitState

/**
 * Wrapper for remote eSE support statuses.
 */
class RemoteEseSupport(
    initStatus: InitState,
    initCause: CauseCode,
    eligibility: InitState
) : AbstractCardSupport(SupportType.REMOTE_ESE, initStatus, initCause, eligibility) {

    override fun isAvailable(): Boolean =  eligibility == InitState.ELIGIBLE

    override fun isInvalidated(): Boolean {
        // Can't assert this state
        return false
    }

    /**
     * Unlike EseSupport, this check does not treat INCOMPATIBLE_SE as a blocking cause.
     */
    override fun isBlocked(): Boolean {
        return (listOf(InitState.NOT_ELIGIBLE).contains(status)
                || listOf(
            CauseCode.BLACK_LISTED,
            CauseCode.NOT_ELIGIBLE
        ).contains(cause))
    }

    /**
     * INITIALIZED_ESE is accepted too, so a status that EseSupport reads as initialized also reads
     * as initialized here.
     */
    override fun isInitialized(): Boolean {
        return listOf(InitState.INITIALIZED_REMOTE_ESE, InitState.INITIALIZED_ESE).contains(status)
    }
}
