package com.cysafen.sdk.ugap.verify.status.service

import com.cysafen.sdk.ugap.verify.status.callback.GetStatusCallback
import com.cysafen.sdk.ugap.verify.status.flow.FlowGetStatusSdk
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters

/**
 * Entry point of the get status API
 */
object EntrypointVerifyStatusService {

    /**
     * Verify status by starting the get status flow
     *
     * @param params get status parameters [GetStatusParameters]
     * @param callback callback
     */
    fun verifyStatus(params: GetStatusParameters,
                     callback: GetStatusCallback) {
        // A fresh flow is built on every call, and nothing is kept on this object. The result
        // reaches the caller only through the callback, since this returns nothing.
        FlowGetStatusSdk().start(params, callback)
    }
}
