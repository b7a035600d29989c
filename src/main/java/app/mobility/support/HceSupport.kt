/*
 * Derives HCE availability, expiry, revocation, block and initialization from the shared card
 * state, with a missing wallet kept out of the blocked result.
 */
package app.mobility.support

import app.mobility.state.CauseCode
import app.mobility.state.InitState

/**
 * Wrapper for HCE support statuses.
 */
class HceSupport(
    initStatus: InitState,
    initCause: CauseCode,
    eligibility: InitState
) : SecureElementSupport(SupportType.HCE, initStatus, initCause, eligibility) {

    /**
     * Revoked and wallet causes keep the element available, but HCE_EXPIRED does not: an expired
     * cause with eligibility NOT_ELIGIBLE gives false.
     */
    override fun isAvailable(): Boolean = eligibility == InitState.ELIGIBLE
                    || cause == CauseCode.NO_WALLET
                    || cause == CauseCode.WALLET_UPDATE_NEEDED
                    || cause == CauseCode.HCE_REVOKED

    /**
     * Distinction between "invalidated" and "expired" of HCE
     */
    fun isExpired(): Boolean = cause == CauseCode.HCE_EXPIRED

    /**
     * Distinction between "invalidated" and "expired" of HCE
     */
    override fun isInvalidated(): Boolean = cause == CauseCode.HCE_REVOKED

    /**
     * A missing wallet overrides a blocking status, so NOT_ELIGIBLE with NO_WALLET returns false.
     */
    override fun isBlocked(): Boolean {
        return (listOf(InitState.NOT_ELIGIBLE).contains(status)
                || listOf(
            CauseCode.BLACK_LISTED, CauseCode.NOT_ELIGIBLE
        ).contains(cause))
                && !isNoWallet()
    }

    override fun isInitialized(): Boolean = listOf(InitState.INITIALIZED_HCE).contains(status)
}
