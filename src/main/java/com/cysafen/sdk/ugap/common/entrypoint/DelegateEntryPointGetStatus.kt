/*
 * Checks the status-request parameters synchronously. If they fail, the callback gets
 * BAD_REQUEST_PARAMETER with NO_CAUSE. Otherwise the work goes to EntrypointVerifyStatusService,
 * which reports through the same callback.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.verify.status.callback.GetStatusCallback
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters
import com.cysafen.sdk.ugap.verify.status.service.EntrypointVerifyStatusService

class DelegateEntryPointGetStatus(
    private val params: GetStatusParameters,
    private val callback: GetStatusCallback
) {
    fun invoke() {

        UGAPLogger.info("entryPoint getStatus called")
        params.log()

        // Only one path runs for each call: either the error callback or the service, never both.
        if (!params.verifyEntryPoints()) {
            callback.onError(Failure.BAD_REQUEST_PARAMETER, Cause.NO_CAUSE)

        } else {

            // UGAP PROCESS
            EntrypointVerifyStatusService.verifyStatus(params, callback)
        }
    }
}
