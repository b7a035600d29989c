package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.reading.card.service.EntrypointCardReaderService

/**
 *
 *  Handle EntryPoint api data parameters
 *
 *
 * @property params EntryPoint parameters
 * @property callback EntryPoint callback
 *
 * @constructor Create task from [ReadParameters] and [ReadCallback]
 */
internal class StartReadingTask(private val params: ReadParameters, private val callback: ReadCallback) {

    /**
     * Runs synchronously on the caller's thread, unlike the Launch entry points, so a validation
     * error reaches the callback before run returns.
     */
    fun run() {
        UGAPLogger.info("entryPoint startReading called")
        params.log()
        // Only verified parameters reach startReading.
        if(!params.verifyEntryPoints()) {
            callback.onError(
                Failure.BAD_REQUEST_PARAMETER,
                Cause.NO_CAUSE
            )
        } else {
            EntrypointCardReaderService.startReading(params, callback)
        }
    }
}
