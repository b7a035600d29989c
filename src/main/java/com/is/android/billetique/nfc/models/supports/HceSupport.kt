/*
 * Answers state queries for the HCE support from the shared status, cause and eligibility.
 * Initialized and multi-instance are separate here: INITIALIZED_MULTI_INSTANCES makes
 * isMultiInstances true but isInitialized false.
 */
package com.`is`.android.billetique.nfc.models.supports

import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.StatusCode

/**
 * Description of the HCE support
 */
class HceSupport(initStatus: StatusCode, initCause: CauseCode, eligibility: StatusCode) :
    DematSupport(TicketingSupportType.HCE, initStatus, initCause, eligibility) {

    override fun isInitialized(): Boolean =
        listOf(StatusCode.INITIALIZED_HCE).contains(status)

    override fun isMultiInstances(): Boolean =
        status == StatusCode.INITIALIZED_MULTI_INSTANCES

    /**
     * A NO_WALLET or WALLET_UPDATE_NEEDED cause makes the support eligible whatever the
     * eligibility field holds.
     */
    override fun isEligible(): Boolean =
        eligibility == StatusCode.ELIGIBLE || cause == CauseCode.NO_WALLET || cause ==
            CauseCode.WALLET_UPDATE_NEEDED

    override fun isIneligible(): Boolean {
        val inStatuses = listOf(StatusCode.NOT_ELIGIBLE).contains(status)
        val inCauses = listOf(CauseCode.BLACK_LISTED, CauseCode.NOT_ELIGIBLE).contains(cause)
        // A NO_WALLET cause hides ineligibility, e.g. status NOT_ELIGIBLE with cause NO_WALLET
        // returns false.
        return if (requireWallet()) {
            false
        } else {
            inStatuses || inCauses
        }
    }

    override fun isExpired(): Boolean = cause == CauseCode.HCE_EXPIRED
}
