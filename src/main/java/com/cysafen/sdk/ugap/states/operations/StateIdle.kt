/*
 * Acts as the resting state of a StateManager, routing each request to a dedicated state. Remote
 * operations go to StateRunningScript, local reads to StateReading, remote content to
 * StateBuildingOffer, and applet get or set to StateActiveApplet. Each route first calls
 * updateCurrentState and then repeats the same call on stateManager.currentState, so the request
 * is handled by the new state. Configuration updates, user selections and eligibility results are
 * ignored.
 */
package com.cysafen.sdk.ugap.states.operations

import android.os.RemoteException
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.util.SingletonHolder
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.states.AbstractState
import com.cysafen.sdk.ugap.states.State
import com.cysafen.sdk.ugap.states.callback.Callback

/**
 * The private constructor makes the companion's getInstance, which takes a StateManager, the way
 * other classes obtain this state.
 */
class StateIdle private constructor(stateManager: StateManager) : AbstractState(),
    State {

    init {
        // Stores the manager in the inherited field used by all routing methods.
        this.stateManager = stateManager
    }

    companion object : SingletonHolder<StateIdle, StateManager>(::StateIdle)

    override fun onUpdateApiKey(apiKey: String) {
        // do nothing
    }

    override fun onUpdateFirebaseToken(token: String?) {
        // do nothing
    }

    override fun onUpdateInitFile(pathToFile: String) {
        // do nothing
    }

    override fun userSelectsHCE(callback: Callback) {
        // do nothing
    }

    override fun userSelectsSE(callback: Callback) {
        // do nothing
    }

    @Throws(RemoteException::class)
    override fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        // Switching before dispatching matters: currentState must already be StateActiveApplet
        // when setActiveApplet is called on it.
        stateManager.updateCurrentState(StateActiveApplet.getInstance(stateManager))
        stateManager.currentState.setActiveApplet(params, callback)
    }

    override fun getActiveApplet(callback: GetAppletCallback) {
        stateManager.updateCurrentState(StateActiveApplet.getInstance(stateManager))
        stateManager.currentState.getActiveApplet(callback)
    }

    @Throws(RemoteException::class)
    override fun startRemoteOperation(operationParameters: OperationParameters, callback: OperationCallback, savCode: String?) {
        // Moves to StateRunningScript, which performs the card initialization check and starts the
        // loading manager; savCode is passed through unchanged and may be null.
        stateManager.updateCurrentState(
            StateRunningScript.getInstance(
                stateManager
            )
        )
        stateManager.currentState.startRemoteOperation(operationParameters, callback, savCode)
    }

    @Throws(RemoteException::class)
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        // Writes the current state to standard output before routing the read.
        println("startLocalOperation in State $this")
        stateManager.updateCurrentState(StateReading.getInstance(stateManager))
        stateManager.currentState.startLocalOperation(params, callback)
    }

    override fun retrieveRemoteContent(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        // StateBuildingOffer checks that the card is initialized before running the commercial
        // offer manager.
        stateManager.updateCurrentState(StateBuildingOffer.getInstance(stateManager))
        stateManager.currentState.retrieveRemoteContent(params, callback)
    }

    override fun onHCEDiscovered() {
        // Creates a new StateIdle through the constructor rather than getInstance and installs it
        // with updateCurrentState.
        stateManager.updateCurrentState(StateIdle(stateManager))
    }

    override fun onSEDiscovered() {
        // Assigns currentState directly, without going through updateCurrentState.
        stateManager.currentState = StateIdle(stateManager)
    }

    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) {
        //do nothing
    }
}
