/*
 * Acts as the state a StateManager holds while a remote offer is being built: a remote-content
 * request first checks that the card for the given source type is initialized, then runs the
 * commercial offer manager from ReloadCardFactory. Applet requests and local operations are handed
 * on by switching the manager to StateActiveApplet or StateReading and then calling the same
 * method on the new current state. Remote operations are refused, and configuration updates, user
 * selections and eligibility results are ignored.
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
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.factory.ReloadCardFactory
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.states.AbstractState
import com.cysafen.sdk.ugap.states.State
import com.cysafen.sdk.ugap.states.callback.Callback

/**
 * The constructor is private, so callers obtain the instance through the companion's getInstance,
 * which takes the StateManager; the class methods also call the constructor directly.
 */
class StateBuildingOffer private constructor(stateManager: StateManager) : AbstractState(), State {

    init {
        // Keeps the manager in the inherited field so every delegating method below can switch the
        // current state.
        this.stateManager = stateManager
    }


    override fun retrieveRemoteContent(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        // The initialization check uses the source type carried by the request; a refused request
        // gets UNAUTHORIZED_OPERATION with NOT_INITIALIZED and the state stays unchanged.
        if (!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
        } else {
            // The factory receives the parameters and the callback, and execute starts the
            // returned manager.
            ReloadCardFactory.getCommercialOfferManager(params, callback, null).execute()
        }
    }

    companion object : SingletonHolder<StateBuildingOffer, StateManager>(::StateBuildingOffer)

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
        // The state is switched before the call so that currentState refers to StateActiveApplet,
        // which then handles the request; calling first would re-enter this state.
        stateManager.updateCurrentState(StateActiveApplet.getInstance(stateManager))
        stateManager.currentState.setActiveApplet(params, callback)
    }

    override fun getActiveApplet(callback: GetAppletCallback) {
        stateManager.updateCurrentState(StateActiveApplet.getInstance(stateManager))
        stateManager.currentState.getActiveApplet(callback)
    }

    @Throws(RemoteException::class)
    override fun startRemoteOperation(operationParameters: OperationParameters, callback: OperationCallback, savCode: String?) {
        // Remote operations are refused in this state: the caller gets UNAUTHORIZED_OPERATION with
        // ILLEGAL_STATE, and nothing is switched.
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }

    @Throws(RemoteException::class)
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        // Same pattern: switch to StateReading, then re-dispatch the read to it.
        stateManager.updateCurrentState(StateReading.getInstance(stateManager))
        stateManager.currentState.startLocalOperation(params, callback)
    }

    override fun onHCEDiscovered() {
        // Creates a new instance with the constructor rather than through getInstance, and
        // installs it through updateCurrentState.
        stateManager.updateCurrentState(StateBuildingOffer(stateManager))
    }

    override fun onSEDiscovered() {
        // Unlike onHCEDiscovered, this assigns currentState directly instead of calling
        // updateCurrentState.
        stateManager.currentState = StateBuildingOffer(stateManager)
    }

    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) {
        //do nothing
    }

}
