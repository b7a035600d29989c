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
     * The status argument is not used. A null or empty list starts no deletion, so neither success
     * nor failure is called.
     */
    override operator fun invoke(serviceList: List<MelrodexServiceInstance>?, status: ServiceNfcInstanceStatus) {
        serviceList?.let {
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
