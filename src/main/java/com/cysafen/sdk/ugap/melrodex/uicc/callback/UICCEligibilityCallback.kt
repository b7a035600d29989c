/*
 * Reports an eligibility check result; only the failure path carries a Status.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.callback

import com.cysafen.sdk.ugap.common.entrypoint.Status

internal interface UICCEligibilityCallback {
    fun isEligible()
    fun isNotEligible(status: Status)
}
