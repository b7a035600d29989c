/*
 * Packages a card dump request as a function. Invoking it launches a GlobalScope coroutine that
 * logs and checks the read parameters, then reports BAD_REQUEST_PARAMETER or starts the dump
 * service with the same callback.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.dump.card.callback.DumpCallback
import com.cysafen.sdk.ugap.dump.card.service.EntrypointCardDumpService
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class StartDumpLaunch(private val params: ReadParameters, private val callback: DumpCallback) : () -> Unit {

    override fun invoke() {
        GlobalScope.launch {
            UGAPLogger.info("entryPoint startReading called")
            params.log()
            if(!params.verifyEntryPoints()) {
                callback.onError(
                    Failure.BAD_REQUEST_PARAMETER,
                    Cause.NO_CAUSE
                )
            } else {
                // Only reached when verifyEntryPoints returns true.
                EntrypointCardDumpService.startDump(params, callback)
            }
        }
    }
}
