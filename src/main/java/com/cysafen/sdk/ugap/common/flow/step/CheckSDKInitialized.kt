/*
 * Calls error with SDK_NOT_INITIALIZED unless ContextProvider reports it is initialized, otherwise
 * success, synchronously on construction.
 */
package com.cysafen.sdk.ugap.common.flow.step

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.Failure

class CheckSDKInitialized(success : () -> Unit, error : (Failure) -> Unit) {


    init {
        if (!ContextProvider.isInitialized) {
            error(Failure.SDK_NOT_INITIALIZED)
        } else {
            success()
        }


    }
}
