/*
 * Handles the SDK's calls once the SIM is recorded as ready. enter runs AbstractState.enter first,
 * then stores READY as the SIM state and installs StateIdle. Card operations check initialization
 * for the request's source type, then install the matching operation state through
 * seReadyStateManager and forward the same call to it. After init, that field holds the
 * StateManager passed to the constructor. HCE discovery moves to a new StateHCEReady, SE discovery
 * puts a new StateSIMReady straight into currentState, and getActiveApplet and the other events do
 * nothing.
 */
package com.cysafen.sdk.ugap.states.card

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
 * This is the global state when the api is considered up and running.
 * When entering this state the enter method ensure that the current state is IDLE
 * @property seReadyStateManager is use to set the current state regarding the user action and
 * the actual state of the SDK
 */
internal class StateSIMReady private constructor(stateManager: StateManager) : AbstractState(),
    State {

    lateinit var currentState: State
    var seReadyStateManager: StateManager

    /**
     * Once this block finishes, seReadyStateManager and stateManager refer to the same constructor
     * argument, so states installed through either one end up on that manager.
     */
    init {
        seReadyStateManager = StateManager()
        this.seReadyStateManager = stateManager
        this.stateManager = stateManager
    }

    /**
     * The order here is the reverse of StateSIMNotReady: the parent's enter runs before the
     * database write, not after it.
     */
    override fun enter() {
        super.enter()
        DbManager.storeValue(States.SDK_STATES.name, DbKey.SIM_STATE.name, States.READY)
        // StateIdle receives stateManager, which is the same object as seReadyStateManager, so the
        // idle state and later operation states share one manager.
        seReadyStateManager.updateCurrentState(StateIdle.getInstance(stateManager))
    }

    override fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        // The error callback fires for an uninitialized card, with no state switch. Otherwise the
        // applet state is installed and the same call is forwarded to it.
        if (!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        // The applet state is built with seReadyStateManager, so any transitions it makes stay on
        // the manager this method reads from next.
        seReadyStateManager.updateCurrentState(StateActiveApplet.getInstance(seReadyStateManager))
        seReadyStateManager.currentState.setActiveApplet(params, callback)
    }

    /**
     * No state switch and no callback, so a caller waiting on this callback gets no answer in this
     * state.
     */
    override fun getActiveApplet(callback: GetAppletCallback) {
        // Do nothing
    }

    override fun startRemoteOperation(
        operationParameters: OperationParameters, callback: OperationCallback, savCode: String?
    ) {
        if (!isCardInitialized(operationParameters.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        // The remote script state takes over, and savCode is forwarded unchanged, null included.
        seReadyStateManager.updateCurrentState(StateRunningScript.getInstance(seReadyStateManager))
        seReadyStateManager.currentState.startRemoteOperation(
            operationParameters, callback, savCode
        )
    }

    /**
     * Same pattern: refuse uninitialized cards, otherwise install the reading state and hand it
     * the request.
     */
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        if (!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        seReadyStateManager.updateCurrentState(StateReading.getInstance(seReadyStateManager))
        seReadyStateManager.currentState.startLocalOperation(params, callback)
    }

    /**
     * The offer-building state is installed on the same manager before the request is forwarded to
     * it.
     */
    override fun retrieveRemoteContent(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        if (!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        seReadyStateManager.updateCurrentState(StateBuildingOffer.getInstance(seReadyStateManager))
        seReadyStateManager.currentState.retrieveRemoteContent(params, callback)
    }

    /**
     * A new StateHCEReady is built directly with the constructor, not fetched through a holder as
     * the operation states are.
     */
    override fun onHCEDiscovered() {
        stateManager.updateCurrentState(StateHCEReady(stateManager))
    }

    /**
     * currentState is assigned a brand-new instance directly, bypassing updateCurrentState, which
     * the other transitions use; the private constructor can be called here because this is inside
     * the class.
     */
    override fun onSEDiscovered() {
        stateManager.currentState = StateSIMReady(stateManager)
    }

    /**
     * Eligibility results, user selections and configuration updates all leave this state
     * unchanged.
     */
    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) {
        // Do nothing
    }

    override fun userSelectsSE(callback: Callback) {
        // Do nothing
    }

    override fun userSelectsHCE(callback: Callback) {
        // Do nothing
    }

    override fun onUpdateInitFile(pathToFile: String) {
        // Do nothing
    }

    override fun onUpdateFirebaseToken(token: String?) {
        // Do nothing
    }

    override fun onUpdateApiKey(apiKey: String) {
        // Do nothing
    }

    /**
     * The companion wraps the private constructor, so outside code reaches this state only through
     * getInstance(stateManager).
     */
    companion object : SingletonHolder<StateSIMReady, StateManager>(::StateSIMReady)
}
