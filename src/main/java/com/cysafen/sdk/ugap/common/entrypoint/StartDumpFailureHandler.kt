package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.dump.card.callback.DumpCallback

/**
 *
 *  Handle EntryPoint failure
 *
 *
 * @property callback EntryPoint callback
 *
 * @constructor Create [Function1] from [DumpCallback]
 */
internal class StartDumpFailureHandler(
    private val callback: DumpCallback
) : (Failure) -> Unit {

    /**
     * Forwards the received failure unchanged to the callback, always with NO_CAUSE.
     */
    override operator fun invoke(it: Failure) {
        callback.onError(it, Cause.NO_CAUSE)
    }
}
