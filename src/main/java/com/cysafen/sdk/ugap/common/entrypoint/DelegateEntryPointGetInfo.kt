/*
 * Checks the get-info parameters on the caller's thread. If they fail, the callback gets
 * BAD_REQUEST_PARAMETER with NO_CAUSE. If they pass, the parameters and the same callback go to
 * EntrypointGetInfoService.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.info.get.callback.GetInfoCallback
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import com.cysafen.sdk.ugap.info.get.service.EntrypointGetInfoService

class DelegateEntryPointGetInfo(
    private val params: GetInfoParameters,
    private val callback: GetInfoCallback
) {
    fun invoke() {

        UGAPLogger.info("entryPoint getInfo called")
        params.log()

        // A failed check ends the call here, so the service never receives parameters that failed
        // the check.
        if (!params.verifyEntryPoints()) {
            callback.onError(Failure.BAD_REQUEST_PARAMETER, Cause.NO_CAUSE)

        } else {

            // UGAP PROCESS
            EntrypointGetInfoService.getInfo(params, callback)
        }
    }
}
