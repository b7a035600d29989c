/*
 * Represents the HCE-ready mode and follows the ESE-ready flow. Entering it records READY under
 * HCE_STATE and switches the manager to the idle state. Operation requests install the matching
 * operation state on the manager and then replay the call on it. setActiveApplet,
 * startLocalOperation and retrieveRemoteContent are checked with isCardInitialized for the
 * request's source type and answer UNAUTHORIZED_OPERATION / NOT_INITIALIZED on failure, while
 * getActiveApplet and startRemoteOperation go through without that check. Discovery events move
 * the manager to this class's singleton or to the ESE-ready singleton.
 */
package com.cysafen.sdk.ugap.states.card

import android.os.RemoteException
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.util.SingletonHolder
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.states.AbstractState
import com.cysafen.sdk.ugap.states.State
import com.cysafen.sdk.ugap.states.States
import com.cysafen.sdk.ugap.states.callback.Callback
import com.cysafen.sdk.ugap.states.operations.StateActiveApplet
import com.cysafen.sdk.ugap.states.operations.StateBuildingOffer
import com.cysafen.sdk.ugap.states.operations.StateIdle
import com.cysafen.sdk.ugap.states.operations.StateReading
import com.cysafen.sdk.ugap.states.operations.StateRunningScript

/**
 * The constructor is public, so besides the companion singleton other code can create separate
 * instances, as StateESEReady.onHCEDiscovered does.
 */
class StateHCEReady(stateManager: StateManager) : AbstractState(), State {
    /**
     * Overwritten in init with the manager passed in, so it and stateManager name the same
     * manager.
     */
    var hceReadyStateManager = StateManager()

    init {
        this.stateManager = stateManager
        hceReadyStateManager = stateManager
    }

    override fun enter() {
        super.enter()
        // READY is stored after super.enter(), and then the idle singleton for the same manager
        // becomes its current state.
        DbManager.storeValue(States.SDK_STATES.name, DbKey.HCE_STATE.name, States.READY)
        hceReadyStateManager.updateCurrentState(StateIdle.getInstance(hceReadyStateManager))
    }

    /**
     * Calling this method the state will be updated
     */
    @Throws(RemoteException::class)
    override fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        // A failed check returns before any state change, leaving the manager where it was.
        if(!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        hceReadyStateManager.updateCurrentState(StateActiveApplet.getInstance(hceReadyStateManager))
        hceReadyStateManager.currentState.setActiveApplet(params, callback)
    }

    /**
     * Applet lookup is not checked; it always installs StateActiveApplet and asks it for the
     * active applet.
     */
    override fun getActiveApplet(callback: GetAppletCallback) {
        hceReadyStateManager.updateCurrentState(StateActiveApplet.getInstance(hceReadyStateManager))
        hceReadyStateManager.currentState.getActiveApplet(callback)
    }

    @Throws(RemoteException::class)
    override fun startRemoteOperation(operationParameters: OperationParameters, callback: OperationCallback, savCode: String?) {
        // Unlike the other operations here, a remote operation is forwarded to StateRunningScript
        // without an isCardInitialized check; savCode is passed as given.
        hceReadyStateManager.updateCurrentState(StateRunningScript.getInstance(hceReadyStateManager))
        hceReadyStateManager.currentState.startRemoteOperation(operationParameters, callback, savCode)
    }

    @Throws(RemoteException::class)
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        // Local reads are checked against sourceType before StateReading is installed and called.
        if(!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        hceReadyStateManager.updateCurrentState(StateReading.getInstance(hceReadyStateManager))
        hceReadyStateManager.currentState.startLocalOperation(params, callback)
    }

    override fun retrieveRemoteContent(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        if(!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }

        // After the check, StateBuildingOffer is installed and receives the original params and
        // callback.
        hceReadyStateManager.updateCurrentState(StateBuildingOffer.getInstance(hceReadyStateManager))
        hceReadyStateManager.currentState.retrieveRemoteContent(params, callback)
    }

    override fun onHCEDiscovered() {
        // getInstance is this class's companion, so a repeated HCE discovery installs the
        // StateHCEReady singleton, which may be a different object from one built with the
        // constructor. The assignment does not go through updateCurrentState.
        stateManager.currentState = getInstance(stateManager)
    }

    override fun onSEDiscovered() {
        // Secure-element discovery hands the manager to the StateESEReady singleton.
        stateManager.currentState = StateESEReady.getInstance(stateManager)
    }

    /**
     * Selection, update and eligibility hooks are empty in this state, so their callbacks are
     * never invoked.
     */
    override fun userSelectsHCE(callback: Callback) {
    }

    override fun userSelectsSE(callback: Callback) {
    }

    override fun onUpdateInitFile(pathToFile: String) { }

    override fun onUpdateFirebaseToken(token: String?) { }

    override fun onUpdateApiKey(apiKey: String) { }

    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) { }

    companion object : SingletonHolder<StateHCEReady, StateManager>(::StateHCEReady)
}
