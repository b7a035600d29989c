package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback

/**
 *
 *  Handle EntryPoint failure
 *
 *
 * @property callback EntryPoint callback
 *
 * @constructor Create [Function1] from [OperationCallback]
 */
internal class StartLoadOperationFailureHandler(
    private val callback: OperationCallback
) : (Failure) -> Unit {

    /**
     * Passes the received failure through unchanged; the cause is always NO_CAUSE.
     */
    override operator fun invoke(it: Failure) {
        callback.onError(it, Cause.NO_CAUSE)
    }
}
