/*
 * Answers state queries for an external card from the status, cause and eligibility held by
 * TicketingSupport. It counts as initialized only at INITIALIZED_EXTERNAL_CARD and is never
 * multi-instance or expired. Its eligibility comes only from the eligibility field, and unlike the
 * SIM, eSE and HCE checks, its ineligibility check is not overridden by plugin or wallet causes.
 */
package com.`is`.android.billetique.nfc.models.supports

import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.StatusCode

/**
 * Description of the external card support
 */
class ExternalSupport(initStatus: StatusCode, initCause: CauseCode, eligibility: StatusCode) :
    TicketingSupport(TicketingSupportType.EXTERNAL_CARD, initStatus, initCause, eligibility) {

    override fun isInitialized(): Boolean = status == StatusCode.INITIALIZED_EXTERNAL_CARD

    override fun isEligible(): Boolean = eligibility == StatusCode.ELIGIBLE

    override fun isIneligible(): Boolean {
        val inStatuses = listOf(StatusCode.NOT_ELIGIBLE).contains(status)
        val inCauses = listOf(CauseCode.BLACK_LISTED, CauseCode.NOT_ELIGIBLE).contains(cause)
        return inStatuses || inCauses
    }

    override fun isMultiInstances(): Boolean = false

    override fun isExpired(): Boolean = false
}
