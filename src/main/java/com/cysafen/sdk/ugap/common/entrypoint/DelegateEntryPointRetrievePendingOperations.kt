/*
 * Runs a pending-operations request as a () -> Unit. Its invoke launches a GlobalScope coroutine
 * and returns at once. Inside the coroutine the parameters are logged and checked, then either
 * rejected with BAD_REQUEST_PARAMETER or passed with the callback to
 * EntrypointPendingOperationsService.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.retrieve.pending.operations.callback.RetrievePendingOperationsCallback
import com.cysafen.sdk.ugap.retrieve.pending.operations.params.RetrievePendingOperationsParameters
import com.cysafen.sdk.ugap.retrieve.pending.operations.service.EntrypointPendingOperationsService

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DelegateEntryPointRetrievePendingOperations(
    private val params: RetrievePendingOperationsParameters,
    private val callback: RetrievePendingOperationsCallback
) : () -> Unit {
    override fun invoke() {
        // No dispatcher is given, so the body runs on Dispatchers.Default. Callback methods may
        // therefore fire on another thread after invoke has already returned.
        GlobalScope.launch {

            UGAPLogger.info("entryPoint retrievePendingOperations called")
            params.log()

            if (!params.verifyEntryPoints()) {
                callback.onError(Failure.BAD_REQUEST_PARAMETER, Cause.NO_CAUSE)

            } else {

                // UGAP PROCESS
                EntrypointPendingOperationsService.retrievePendingOperations(params, callback)

            }
        }
    }
}
