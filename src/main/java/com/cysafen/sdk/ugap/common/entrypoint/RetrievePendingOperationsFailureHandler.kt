/*
 * Adapts a one-argument failure function to the pending-operations callback, always pairing the
 * received Failure with Cause.NO_CAUSE.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.retrieve.pending.operations.callback.RetrievePendingOperationsCallback

class RetrievePendingOperationsFailureHandler(
    private val callback: RetrievePendingOperationsCallback
) : (Failure) -> Unit {
    override fun invoke(p1: Failure) {
        callback.onError(p1, Cause.NO_CAUSE)
    }
}
