/*
 * Defers an active-applet change behind a no-argument function. Calling it launches a coroutine
 * that logs and validates the parameters. It then either answers the callback with
 * BAD_REQUEST_PARAMETER and NO_CAUSE or forwards the parameters and callback to the applet
 * service.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.applet.service.EntrypointActiveAppletService
import com.cysafen.sdk.ugap.common.util.UGAPLogger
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
 * @constructor Create [Function0] from [SetAppletParameters] and [SetAppletCallback]
 */
internal class SetActiveAppletLaunch(
    private val params: SetAppletParameters,
    private val callback: SetAppletCallback
) : Function0<Unit> {

    override fun invoke() {
        GlobalScope.launch {
            UGAPLogger.info("entryPoint setActiveApplet called")
            params.log()
            // Validation happens inside the coroutine, so even a rejected request is reported to
            // the callback from the coroutine rather than from the invoke call.
            if(!params.verifyEntryPoints()) {
                callback.onError(
                    Failure.BAD_REQUEST_PARAMETER,
                    Cause.NO_CAUSE
                )
            } else {
                EntrypointActiveAppletService.setActiveApplet(params, callback)
            }
        }
    }
}
