/*
 * Wraps the start of a load operation in a no-argument function. Each call launches its own
 * coroutine that logs the parameters and validates them. It then either replies
 * BAD_REQUEST_PARAMETER with NO_CAUSE or passes the parameters and callback to the start-operation
 * service.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.start.operation.card.service.EntrypointStartOperationService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *
 *  Handle EntryPoint api data parameters
 *
 *
 * @property params EntryPoint parameters
 * @property callback EntryPoint callback
 *
 * @constructor Create [Function0] from [OperationParameters] and [OperationCallback]
 */
internal class StartLoadOperationLaunch(
    private val params: OperationParameters,
    private val callback: OperationCallback
) : Function0<Unit> {

    override fun invoke() {
        // GlobalScope ties the coroutine to no lifecycle, and no dispatcher is given, so it runs
        // on the default dispatcher and the onError call below happens on a background thread.
        GlobalScope.launch {
            UGAPLogger.info("entryPoint startLoadOperation called")
            params.log()
            if(!params.verifyEntryPoints()) {
                callback.onError(
                    Failure.BAD_REQUEST_PARAMETER,
                    Cause.NO_CAUSE
                )
            } else {
                EntrypointStartOperationService.startOperation(params, callback)
            }
        }
    }
}
