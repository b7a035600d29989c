package com.cysafen.sdk.ugap.applet.service

import android.os.RemoteException
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.application.ContextProvider

/**
 *  Entry point which contains features related to the target applet.
 */
object EntrypointActiveAppletService {

    /**
     * Select active applet.
     *
     * @param params payload
     * @param callback function called after we try to set the applet as an active one.
     */
    @Throws(RemoteException::class)
    fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        // Delegates to whichever state object is current, so the result depends on the SDK's
        // current state rather than on this entry point.
        ContextProvider.sdkStateManager.currentState.setActiveApplet(params, callback)
    }

    /**
     * Retrieve the active applet.
     *
     * @param callback function called after we retrieved this information.
     */
    fun getActiveApplet(callback: GetAppletCallback) {
        // Like setActiveApplet, the answer comes from the current state object and is delivered
        // through the callback.
        ContextProvider.sdkStateManager.currentState.getActiveApplet(callback)
    }
}
