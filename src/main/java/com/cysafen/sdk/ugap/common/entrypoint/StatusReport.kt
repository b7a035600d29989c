/*
 * Mutable holder of two eligibility statuses and a callback cause, printed by toString for logs.
 */
package com.cysafen.sdk.ugap.common.entrypoint

class StatusReport(var eli: EligibilityStatus, var status: EligibilityStatus, var cause: EntryPointCallback) {

    override fun toString(): String {
        return "StatusReport{" +
                "eli=" + eli +
                "status=" + status +
                ", cause=" + cause +
                '}'
    }

}
