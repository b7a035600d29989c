/*
 * Acts as the state a StateManager holds while a remote operation runs. startRemoteOperation
 * checks that the card for the operation's source type is initialized and, if so, runs the
 * start-loading manager from ReloadCardFactory with the parameters, callback and savCode. Local
 * reads, remote content and applet requests are handed on by switching to StateReading,
 * StateBuildingOffer or StateActiveApplet and then re-issuing the call on
 * stateManager.currentState. Configuration updates, user selections and eligibility results are
 * ignored.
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
 * Private constructor; StateIdle and the others obtain this state through the companion's
 * getInstance(stateManager).
 */
class StateRunningScript private constructor(stateManager: StateManager) : AbstractState(),
    State {

    init {
        // Stores the manager in the inherited field; every switch below goes through it.
        this.stateManager = stateManager
    }

    companion object : SingletonHolder<StateRunningScript, StateManager>(::StateRunningScript)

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
        // The order matters: after updateCurrentState, currentState is StateActiveApplet, so the
        // re-issued call is handled there.
        stateManager.updateCurrentState(StateActiveApplet.getInstance(stateManager))
        stateManager.currentState.setActiveApplet(params, callback)
    }

    override fun getActiveApplet(callback: GetAppletCallback) {
        stateManager.updateCurrentState(StateActiveApplet.getInstance(stateManager))
        stateManager.currentState.getActiveApplet(callback)
    }

    @Throws(RemoteException::class)
    override fun startRemoteOperation(operationParameters: OperationParameters, callback: OperationCallback, savCode: String?) {
        // The initialization check uses the source type of the operation parameters; on failure
        // the caller gets UNAUTHORIZED_OPERATION with NOT_INITIALIZED and no manager is built.
        if (!isCardInitialized(operationParameters.sourceType)) callback.onError(
            Failure.UNAUTHORIZED_OPERATION,
            Cause.NOT_INITIALIZED
        )
        else ReloadCardFactory.getStartLoadingManager(
            operationParameters, callback, null, savCode
        ).execute()
    }

    @Throws(RemoteException::class)
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        // Moves to StateReading and re-dispatches the read to it.
        stateManager.updateCurrentState(StateReading.getInstance(stateManager))
        stateManager.currentState.startLocalOperation(params, callback)
    }

    override fun retrieveRemoteContent(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        // Moves to StateBuildingOffer and repeats the request there, where the card initialization
        // check is done again.
        stateManager.updateCurrentState(StateBuildingOffer.getInstance(stateManager))
        stateManager.currentState.retrieveRemoteContent(params, callback)
    }

    override fun onHCEDiscovered() {
        // A new StateRunningScript is constructed directly rather than fetched through
        // getInstance, then installed with updateCurrentState.
        stateManager.updateCurrentState(StateRunningScript(stateManager))
    }

    override fun onSEDiscovered() {
        // Assigns currentState directly instead of calling updateCurrentState.
        stateManager.currentState = StateRunningScript(stateManager)
    }

    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) {
        //do nothing
    }
}
