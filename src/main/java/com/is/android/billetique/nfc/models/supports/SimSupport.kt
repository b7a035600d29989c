/*
 * Answers state queries for the SIM support with the same rules as the eSE support, except that
 * INITIALIZED_UICC rather than INITIALIZED_ESE marks a single-instance initialization.
 * INITIALIZED_MULTI_INSTANCES counts both as initialized and as multi-instance.
 */
package com.`is`.android.billetique.nfc.models.supports

import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.StatusCode

/**
 * Description of the SIM support
 */
class SimSupport(initStatus: StatusCode, initCause: CauseCode, eligibility: StatusCode) :
    DematSupport(TicketingSupportType.SIM, initStatus, initCause, eligibility) {

    override fun isInitialized(): Boolean =
        listOf(StatusCode.INITIALIZED_UICC, StatusCode.INITIALIZED_MULTI_INSTANCES).contains(status)

    override fun isMultiInstances(): Boolean =
        status == StatusCode.INITIALIZED_MULTI_INSTANCES

    /**
     * An NFC_AGENT_NOT_INSTALLED or NFC_AGENT_BAD_VERSION cause makes the SIM eligible regardless
     * of the eligibility field.
     */
    override fun isEligible(): Boolean =
        eligibility == StatusCode.ELIGIBLE || cause == CauseCode.NFC_AGENT_NOT_INSTALLED || cause ==
            CauseCode.NFC_AGENT_BAD_VERSION

    override fun isIneligible(): Boolean {
        val inStatuses = listOf(StatusCode.NOT_ELIGIBLE).contains(status)
        val inCauses =
            listOf(CauseCode.BLACK_LISTED, CauseCode.INCOMPATIBLE_SE, CauseCode.NOT_ELIGIBLE).contains(
                    cause
                )
        // Only NFC_AGENT_NOT_INSTALLED overrides the result here; NFC_AGENT_BAD_VERSION falls
        // through to the status and cause checks.
        return if (requireMelrodexPlugin()) {
            false
        } else {
            inStatuses || inCauses
        }
    }

    override fun isExpired(): Boolean = false

}
