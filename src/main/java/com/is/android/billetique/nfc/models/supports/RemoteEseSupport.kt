/*
 * Answers state queries for a remote eSE support from the shared status, cause and eligibility.
 * Either INITIALIZED_REMOTE_ESE or INITIALIZED_ESE counts as initialized, and it is never
 * multi-instance or expired. Eligibility comes only from the eligibility field, and no plugin
 * cause overrides its ineligibility result.
 */
package com.`is`.android.billetique.nfc.models.supports

import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.StatusCode

class RemoteEseSupport(initStatus: StatusCode, initCause: CauseCode, eligibility: StatusCode) :
    TicketingSupport(TicketingSupportType.REMOTE_ESE, initStatus, initCause, eligibility) {

    override fun isInitialized(): Boolean =
        listOf(StatusCode.INITIALIZED_REMOTE_ESE, StatusCode.INITIALIZED_ESE).contains(status)

    override fun isMultiInstances(): Boolean = false

    override fun isExpired(): Boolean = false

    override fun isEligible(): Boolean =
        eligibility == StatusCode.ELIGIBLE

    override fun isIneligible(): Boolean {
        val inStatuses = listOf(StatusCode.NOT_ELIGIBLE).contains(status)
        val inCauses = listOf(CauseCode.BLACK_LISTED, CauseCode.NOT_ELIGIBLE).contains(cause)
        return inStatuses || inCauses
    }
}
