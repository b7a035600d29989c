/*
 * Checks the SDK initialisation parameters and rejects bad ones with BAD_REQUEST_PARAMETER,
 * without touching the service. Valid ones set up the initialisation check and then start
 * EntrypointInitialisationService with the caller's callback.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.common.flow.step.CheckSDKInitialized
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.initialisation.callback.InitialisationCallback
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters
import com.cysafen.sdk.ugap.initialisation.service.EntrypointInitialisationService

class DelegateEntryPointInitSdk(
    private val params: InitialisationParameters,
    private val callback: InitialisationCallback
) {
    fun invoke() {

        UGAPLogger.info("entryPoint initSDK called")
        params.log()

        if (!params.verifyEntryPoints()) {
            callback.onError(Failure.BAD_REQUEST_PARAMETER, Cause.NO_CAUSE)

        } else {

            // Built before the service call from two outcome objects. SdkAlreadyInit only logs,
            // while SdkInitFailedReboot moves the SDK state manager through the boot and
            // initializing states.
            CheckSDKInitialized(SdkAlreadyInit, SdkInitFailedReboot)

            // UGAP PROCESS
            EntrypointInitialisationService.init("", params, callback)
        }
    }
}
