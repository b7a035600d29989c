package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback

/**
 * Reports the given failure to the callback, without cause
 *
 * @property callback the callback
 */
internal class RefundFailureHandler constructor(private val callback : OperationCallback) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // Every failure goes out with Cause.NO_CAUSE, so the callback never receives a more
        // specific cause.
        callback.onError(failure, Cause.NO_CAUSE)
    }
}
