/*
 * Reports a failed installation lookup through the result callback, with no instances, no instance
 * state and Cause.NO_CAUSE. It stores nothing in the database.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus

/**
 * Reports that no service instance could be retrieved.
 */
internal class InstallationFallback(
    val result: (success: Boolean, instances: List<MelrodexServiceInstance>?, instancesState: ServiceNfcInstanceStatus?, cause: Cause?) -> Unit
) : () -> Unit {

    override fun invoke() {
        result.invoke(false, null, null, Cause.NO_CAUSE)
    }

}
