/*
 * Reports a remote eligibility check; only the failure path carries a Status.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.callback

import com.cysafen.sdk.ugap.common.entrypoint.Status

internal interface UICCRemoteEligibilityCallback {

    fun isNotRemoteEligible(failure: Status)
    fun isRemoteEligible()
}
