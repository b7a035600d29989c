package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import kotlin.jvm.internal.Ref

/**
 * Success handler for instances listing during delete operation.
 * Initiates deletion of all listed instances.
 */
internal class DeleteInstancesSuccessHandler(
    private val deleteCounter: Ref.IntRef,
    private val success: (ServiceNfcInstanceStatus) -> Unit,
    private val failure: (Status) -> Unit
) : (List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus) -> Unit {
    /**
     * A null or empty list starts no deletion, so success is called at once with the status
     * argument.
     */
    override operator fun invoke(serviceList: List<MelrodexServiceInstance>?, status: ServiceNfcInstanceStatus) {
        if (serviceList.isNullOrEmpty()) {
            success(status)
            return
        }
        serviceList.let {
            UGAPLogger.info("==== requestDelete success")
            // A single callback is shared by every instance so that their successes add up in
            // deleteCounter.
            val endCallback = DeleteInstancesCallback(deleteCounter, serviceList, success, failure)
            for (instance in it) {
                instance.delete(endCallback)
            }
        }
    }
}
