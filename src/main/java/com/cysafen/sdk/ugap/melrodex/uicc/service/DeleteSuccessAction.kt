package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.melrodex.nfclib.response.ServiceNfcInstanceStatus

/**
 * Success action for instance deletion.
 *
 * @property success Callback to invoke on successful deletion
 */
internal class DeleteSuccessAction(
    private val success: (ServiceNfcInstanceStatus) -> Unit
) : () -> Unit {
    /**
     * Reports DELETED directly, without any per-instance counting.
     */
    override operator fun invoke() {
        success(ServiceNfcInstanceStatus.DELETED)
    }
}
