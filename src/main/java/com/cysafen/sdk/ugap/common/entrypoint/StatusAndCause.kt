/*
 * Plain holder pairing an eligibility status with the callback cause, both reassignable after
 * construction.
 */
package com.cysafen.sdk.ugap.common.entrypoint

class StatusAndCause(var status: EligibilityStatus, var cause: EntryPointCallback) {

    override fun toString(): String {
        return "StatusAndCause{" +
                "status=" + status +
                ", cause=" + cause +
                '}'
    }

}
