/*
 * Acts as the state a StateManager holds during a local card read. Applet get or set and
 * remote-content requests are routed by switching to StateActiveApplet or StateBuildingOffer and
 * then repeating the call on the new current state. Remote operations are refused with
 * ILLEGAL_STATE. This state does not override startLocalOperation, so the handling of a read
 * arriving here comes from AbstractState.
 */
package com.cysafen.sdk.ugap.states.operations

import android.os.RemoteException
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.util.SingletonHolder
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.states.AbstractState
import com.cysafen.sdk.ugap.states.State
import com.cysafen.sdk.ugap.states.callback.Callback

/**
 * With a private constructor, other states reach this one through the companion's
 * getInstance(stateManager).
 */
class StateReading private constructor(stateManager: StateManager) : AbstractState(),
    State {

    init {
        // Stores the manager in the inherited field that the routing methods use.
        this.stateManager = stateManager
    }

    companion object : SingletonHolder<StateReading, StateManager>(::StateReading)

    override fun onUpdateInitFile(pathToFile: String) {
        // do nothing
    }

    override fun onUpdateApiKey(apiKey: String) {
        // do nothing
    }

    override fun onUpdateFirebaseToken(token: String?) {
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
        // The switch happens first so that the following call lands on StateActiveApplet rather
        // than back here.
        stateManager.updateCurrentState(StateActiveApplet.getInstance(stateManager))
        stateManager.currentState.setActiveApplet(params, callback)
    }

    override fun getActiveApplet(callback: GetAppletCallback) {
        stateManager.updateCurrentState(StateActiveApplet.getInstance(stateManager))
        stateManager.currentState.getActiveApplet(callback)
    }

    @Throws(RemoteException::class)
    override fun startRemoteOperation(operationParameters: OperationParameters, callback: OperationCallback, savCode: String?) {
        // A remote operation cannot start while reading: the caller gets UNAUTHORIZED_OPERATION
        // with ILLEGAL_STATE and the state is unchanged.
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }

    override fun retrieveRemoteContent(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        // Moves to StateBuildingOffer, whose retrieveRemoteContent checks card initialization
        // before building the offer.
        stateManager.updateCurrentState(StateBuildingOffer.getInstance(stateManager))
        stateManager.currentState.retrieveRemoteContent(params, callback)
    }

    override fun onHCEDiscovered() {
        // Installs a newly constructed StateReading through updateCurrentState instead of the
        // instance from getInstance.
        stateManager.updateCurrentState(StateReading(stateManager))
    }

    override fun onSEDiscovered() {
        // Sets currentState directly, skipping updateCurrentState.
        stateManager.currentState = StateReading(stateManager)
    }

    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) {
        //do nothing
    }

}
