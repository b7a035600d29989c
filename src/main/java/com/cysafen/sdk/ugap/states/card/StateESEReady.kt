/*
 * Represents the SDK mode in which the embedded secure element is ready. Entering it records READY
 * for the ESE entry in the SDK_STATES store and switches the shared StateManager to the idle
 * state. Each of the four operation requests (set applet, remote operation, local read, remote
 * content) is checked with isCardInitialized for the request's source type. A failing check
 * answers the callback with UNAUTHORIZED_OPERATION / NOT_INITIALIZED; otherwise the matching
 * operation state is installed on the manager and the same call is replayed on it. Discovery
 * events move the manager to an HCE-ready or a new ESE-ready state, and the remaining hooks do
 * nothing.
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
 * Instances come from the companion's getInstance, because the constructor is private. The manager
 * passed in is kept both as the inherited stateManager and as seReadyStateManager.
 */
class StateESEReady private constructor(stateManager: StateManager): AbstractState(), State {
    /**
     * The fresh StateManager created here is replaced in init, so after construction this names
     * the same manager as stateManager, and every operation state installed through it lands on
     * that shared manager.
     */
    var seReadyStateManager = StateManager()
    lateinit var currentState: State

    init {
        seReadyStateManager = stateManager
        this.stateManager = stateManager
    }

    override fun enter() {
        super.enter()
        // Records READY under the ESE_STATE key in the SDK_STATES group before handing off to
        // idle.
        DbManager.storeValue(States.SDK_STATES.name, DbKey.ESE_STATE.name, States.READY)
        // The manager is switched to the idle singleton for the same manager as soon as this state
        // has been entered.
        seReadyStateManager.updateCurrentState(StateIdle.getInstance(stateManager))
    }

    @Throws(RemoteException::class)
    override fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        // Rejects the call with UNAUTHORIZED_OPERATION / NOT_INITIALIZED when the card for this
        // source type is not initialized; otherwise the applet state is installed and the same
        // call is forwarded to it.
        if(!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        // The operation state is obtained for the same manager and installed before the call is
        // forwarded, because the next line reaches it through the manager's currentState.
        seReadyStateManager.updateCurrentState(StateActiveApplet.getInstance(seReadyStateManager))
        seReadyStateManager.currentState.setActiveApplet(params, callback)
    }

    /**
     * Calling this method the state will be updated
     */
    @Throws(RemoteException::class)
    override fun startRemoteOperation(operationParameters: OperationParameters, callback: OperationCallback, savCode: String?) {
        // Uses the same check as setActiveApplet, keyed on the operation's sourceType; savCode,
        // which may be null, is passed on untouched to StateRunningScript.
        if(!isCardInitialized(operationParameters.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        seReadyStateManager.updateCurrentState(StateRunningScript.getInstance(seReadyStateManager))
        seReadyStateManager.currentState.startRemoteOperation(operationParameters, callback, savCode)
    }

    /**
     * Calling this method the state will be updated
     */
    @Throws(RemoteException::class)
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        // A local read is checked the same way and then handed to StateReading with the original
        // parameters and callback.
        if(!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        seReadyStateManager.updateCurrentState(StateReading.getInstance(seReadyStateManager))
        seReadyStateManager.currentState.startLocalOperation(params, callback)
    }

    /**
     * Calling this method the state will be updated
     */
    override fun retrieveRemoteContent(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        // Remote content retrieval is checked against sourceType, then delegated to
        // StateBuildingOffer.
        if(!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }

        seReadyStateManager.updateCurrentState(StateBuildingOffer.getInstance(seReadyStateManager))
        seReadyStateManager.currentState.retrieveRemoteContent(params, callback)


    }

    override fun onHCEDiscovered() {
        // Builds a new StateHCEReady with its public constructor rather than its companion
        // singleton, and installs it through updateCurrentState.
        stateManager.updateCurrentState(StateHCEReady(stateManager))
    }

    override fun onSEDiscovered() {
        // Creates another StateESEReady instance, which is allowed here because the private
        // constructor is reachable inside the class. It assigns currentState directly instead of
        // going through updateCurrentState, unlike the HCE branch.
        stateManager.currentState = StateESEReady(stateManager)
    }

    /**
     * Does nothing, so a GetAppletCallback passed in this state is never called back.
     */
    override fun getActiveApplet(callback: GetAppletCallback) {
    }

    /**
     * User selection, eligibility, API key, token and init-file events are ignored in this state.
     */
    override fun userSelectsHCE(callback: Callback) {
    }

    override fun userSelectsSE(callback: Callback) {
    }

    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?)  { }

    override fun onUpdateApiKey(apiKey: String) { }

    override fun onUpdateFirebaseToken(token: String?) { }

    override fun onUpdateInitFile(pathToFile: String) { }

    /**
     * getInstance(stateManager) comes from SingletonHolder and uses the private constructor as its
     * factory.
     */
    companion object : SingletonHolder<StateESEReady, StateManager>(::StateESEReady)
}
