/*
 * Represents the HCE-not-ready mode: entering it records NOT_READY under the HCE_STATE key before
 * running the inherited enter logic. Applet, remote-operation, local-read and remote-content
 * requests are delegated straight to the matching operation states on the shared stateManager.
 * Every request except getActiveApplet is first checked with isCardInitialized and rejected with
 * UNAUTHORIZED_OPERATION / NOT_INITIALIZED when the source type is not initialized. Discovering
 * HCE keeps this singleton as current, discovering the secure element switches to the ESE-ready
 * singleton, and the other hooks do nothing.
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
import com.cysafen.sdk.ugap.states.operations.StateReading
import com.cysafen.sdk.ugap.states.operations.StateRunningScript

/**
 * Built only through the companion getInstance. Unlike the ready states, it keeps no second
 * manager field and installs operation states on stateManager itself.
 */
class StateHCENotReady private constructor(stateManager: StateManager): AbstractState(), State {
    init {
        this.stateManager = stateManager
    }

    override fun enter() {
        // Here the NOT_READY value is stored before super.enter(), the reverse of the order used
        // by the ready states.
        DbManager.storeValue(States.SDK_STATES.name, DbKey.HCE_STATE.name, States.NOT_READY)
        super.enter()
    }

    /**
     * Calling this method the state will be updated
     */
    @Throws(RemoteException::class)
    override fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        // A rejected request leaves the current state unchanged, because the return comes before
        // any updateCurrentState call.
        if(!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        stateManager.updateCurrentState(StateActiveApplet.getInstance(stateManager))
        stateManager.currentState.setActiveApplet(params, callback)
    }

    /**
     * There is no initialization check here: the applet state is installed and queried for any
     * caller.
     */
    override fun getActiveApplet(callback: GetAppletCallback) {
        stateManager.updateCurrentState(StateActiveApplet.getInstance(stateManager))
        stateManager.currentState.getActiveApplet(callback)
    }

    @Throws(RemoteException::class)
    override fun startRemoteOperation(operationParameters: OperationParameters, callback: OperationCallback, savCode: String?) {
        if(!isCardInitialized(operationParameters.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }

        // Installing StateRunningScript first lets the next line reach it as
        // stateManager.currentState; savCode is forwarded as given, including null.
        stateManager.updateCurrentState(StateRunningScript.getInstance(stateManager))
        stateManager.currentState.startRemoteOperation(operationParameters, callback, savCode)
    }

    @Throws(RemoteException::class)
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        if(!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }

        // A local read follows the same pattern: check sourceType, install StateReading, then
        // replay the call.
        stateManager.updateCurrentState(StateReading.getInstance(stateManager))
        stateManager.currentState.startLocalOperation(params, callback)
    }

    override fun retrieveRemoteContent(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        if(!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        // Offer retrieval goes to StateBuildingOffer once the source type passes the check.
        stateManager.updateCurrentState(StateBuildingOffer.getInstance(stateManager))
        stateManager.currentState.retrieveRemoteContent(params, callback)
    }

    override fun onHCEDiscovered() {
        // getInstance here is this class's companion, so the manager is pointed at the
        // StateHCENotReady singleton. currentState is assigned directly, not through
        // updateCurrentState.
        stateManager.currentState = getInstance(stateManager)
    }

    override fun onSEDiscovered() {
        // A discovered secure element switches the manager to the StateESEReady singleton for the
        // same manager.
        stateManager.currentState = StateESEReady.getInstance(stateManager)
    }

    /**
     * These hooks are empty, so selection callbacks are never invoked and update or eligibility
     * events have no effect in this state.
     */
    override fun userSelectsHCE(callback: Callback) {
    }

    override fun userSelectsSE(callback: Callback) {
    }

    override fun onUpdateInitFile(pathToFile: String) { }

    override fun onUpdateFirebaseToken(token: String?) { }

    override fun onUpdateApiKey(apiKey: String) { }

    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) { }

    companion object : SingletonHolder<StateHCENotReady, StateManager>(::StateHCENotReady)
}
