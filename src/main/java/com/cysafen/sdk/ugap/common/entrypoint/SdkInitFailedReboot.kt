/*
 * Failure handler that logs and then moves ContextProvider's sdkStateManager to the boot state,
 * then straight on to the initializing state.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.states.StateSDKBoot
import com.cysafen.sdk.ugap.states.StateSDKInitializing

internal object SdkInitFailedReboot : (Failure) -> Unit {
    override fun invoke(p1: Failure) {
        UGAPLogger.info("SDK not init, reboot")

        val bootState = StateSDKBoot.getInstance(StateManager.getInstance())
        val initializingState = StateSDKInitializing.getInstance(StateManager.getInstance())

        // Order matters here: boot is applied first, so the manager ends in the initializing
        // state.
        ContextProvider.sdkStateManager.updateCurrentState(bootState)
        ContextProvider.sdkStateManager.updateCurrentState(initializingState)
    }
}
