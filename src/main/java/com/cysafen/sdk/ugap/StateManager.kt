/*
 * Routes every SDK request and platform event to whichever State object is current, so the same
 * call can behave differently depending on where the state machine stands. Each public method
 * passes its arguments unchanged to currentState. A new state takes over through
 * updateCurrentState, which runs exit on the old state and then enter on the new one. The
 * companion object holds one shared instance, and that instance starts in the boot state.
 */
package com.cysafen.sdk.ugap

import android.os.RemoteException
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.info.get.callback.GetInfoCallback
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.states.State
import com.cysafen.sdk.ugap.states.StateSDKBoot
import com.cysafen.sdk.ugap.states.callback.Callback

class StateManager {

    var currentState: State

    init {
        // The manager passes itself in, which gives the boot state a reference back to this
        // manager.
        currentState = StateSDKBoot.getInstance(this)
    }


    @Throws(RemoteException::class)
    fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        currentState.setActiveApplet(params, callback)
    }

    fun getActiveApplet(callback: GetAppletCallback) {
        currentState.getActiveApplet(callback)
    }

    @Throws(RemoteException::class)
    fun startRemoteOperation(operationParameters: OperationParameters, callback: OperationCallback, savCode: String?) {
        currentState.startRemoteOperation(operationParameters, callback, savCode)
    }

    @Throws(RemoteException::class)
    fun startLocalOperation(p: ReadParameters, c: ReadCallback) {
        currentState.startLocalOperation(p, c)
    }

    fun getInfos(params: GetInfoParameters, callback: GetInfoCallback) {
        currentState.getInfos(params, callback)
    }

    fun retrieveRemoteContent(p: RetrieveRemoteOfferParameters, c: RetrieveRemoteOfferCallback) {
        currentState.retrieveRemoteContent(p, c)
    }

    fun userSelectsSE(c: Callback) {
        currentState.userSelectsSE(c)
    }

    fun userSelectsHCE(c: Callback) {
        currentState.userSelectsHCE(c)
    }

    /**
     * A null token is forwarded as is, and the current state decides what to do with it.
     */
    protected fun onFirebaseReceived(token: String?) {
        currentState.onUpdateFirebaseToken(token)
    }

    fun onSeDisco() {
        currentState.onSEDiscovered()
    }

    fun onHceDisco() {
        currentState.onHCEDiscovered()
    }

    fun updateCurrentState(state: State) {
        // Equal states are skipped, so a self-transition never runs exit and enter on the same
        // state back to back.
        if (this.currentState == state) {
            return
        }
        // The old state exits while it is still current. The new state becomes current before its
        // enter runs, so anything enter triggers already sees it as current.
        this.currentState.exit()
        this.currentState = state
        this.currentState.enter()
    }

    companion object {
        /**
         * This instance is created as soon as the companion loads and is never reassigned, so
         * every getInstance call returns this one manager.
         */
        private var instance = StateManager()

        @JvmStatic
        fun getInstance(): StateManager = instance
    }

}
