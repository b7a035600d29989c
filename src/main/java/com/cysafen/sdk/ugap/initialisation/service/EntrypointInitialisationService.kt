/*
 * Forwards an initialisation request to the SDK state manager's current state object, which
 * installs the service with the given parameters and callback; the outcome therefore depends on
 * which state is current at call time.
 */
package com.cysafen.sdk.ugap.initialisation.service

import android.os.RemoteException

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.initialisation.callback.InitialisationCallback
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters

object EntrypointInitialisationService {

    @Throws(RemoteException::class)
    fun init(
        aomId: String,
        initialisationParameters: InitialisationParameters,
        initialisationCallback: InitialisationCallback
    ) {
        ContextProvider.sdkStateManager.currentState.installService(
            initialisationParameters,
            initialisationCallback
        )
    }
}
