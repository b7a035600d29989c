/*
 * Receives the result of each instance deletion in a batch and counts successes in a counter
 * shared across them. It reports DELETED once the count reaches the instance list's size. Any
 * failure is converted to a Status and reported straight away.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.melrodex.nfclib.Callback
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import com.melrodex.nfclib.response.MelrodexError
import kotlin.jvm.internal.Ref

/**
 * Internal callback for tracking individual instance deletion.
 * Counts successful deletions and notifies when all instances are deleted.
 */
class DeleteInstancesCallback(
    private val deleteCounter: Ref.IntRef,
    private val instances: List<MelrodexServiceInstance>,
    private val success: (ServiceNfcInstanceStatus) -> Unit,
    private val failure: (Status) -> Unit
) : Callback<MelrodexError?>() {
    override fun onSuccess(melrodexError: MelrodexError?) {
        // Example: with three instances and the counter starting at 0, the third success brings it
        // to 3 and calls success.
        deleteCounter.element++
        if (deleteCounter.element >= instances.size) {
            success(ServiceNfcInstanceStatus.DELETED)
        }
    }

    override fun onFailure(melrodexError: MelrodexError?) {
        // A failure leaves the counter unchanged, so later successes can still reach the list
        // size.
        failure(ErrorConverterService.convertMelrodexErrorToStatus(melrodexError, Status.DELETE_CARD_ERROR))
    }
}
