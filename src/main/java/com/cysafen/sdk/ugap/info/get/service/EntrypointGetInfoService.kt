/*
 * Public get-info entry that forwards the request to the SDK state manager's current state, which
 * decides how it is handled.
 */
package com.cysafen.sdk.ugap.info.get.service

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.info.get.callback.GetInfoCallback
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters

object EntrypointGetInfoService {
    fun getInfo(params: GetInfoParameters, callback: GetInfoCallback) {
        ContextProvider.sdkStateManager.currentState.getInfos(params, callback)
    }
}
