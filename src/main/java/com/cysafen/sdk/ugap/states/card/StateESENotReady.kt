/*
 * Represents the embedded secure element before it is discovered, while still letting operations
 * run. Each request except getActiveApplet first checks isCardInitialized for the source type in
 * its parameters. On failure it reports UNAUTHORIZED_OPERATION with cause NOT_INITIALIZED and
 * returns without a state change. On success the shared StateManager is switched to the matching
 * operation state (StateActiveApplet, StateRunningScript, StateReading or StateBuildingOffer) and
 * the same call is forwarded to it. Entering records the not-ready state and a not-initialized ESE
 * status, onSEDiscovered moves to StateESEReady, and other events do nothing.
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
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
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
 * Embedded secure element state before the SE is discovered.
 * Operations are delegated to the matching operation states only if the card is initialized;
 * discovering the SE moves to [StateESEReady].
 */
internal class StateESENotReady(stateManager: StateManager) : AbstractState(), State {

    init {
        // Stored in the inherited field used by every delegation and by onSEDiscovered.
        this.stateManager = stateManager
    }

    /**
     * Method that will be invoked to perform specific stuff upon entering in this state.
     */
    override fun enter() {
        // These writes use the ESE_STATE key and the ESE source type, kept apart from the external
        // card's EC_STATE entries.
        DbManager.storeValue(States.SDK_STATES.name, DbKey.ESE_STATE.name, States.NOT_READY)
        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
        super.enter()
    }

    @Throws(RemoteException::class)
    override fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        // Example: if the source type in params is reported as not initialized, the callback gets
        // the error and the current state stays this one. The check precedes any switch, so a
        // refused call never leaves the manager in StateActiveApplet.
        if (!isCardInitialized(params.sourceType)) {
            // cause error if not already initialized
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        // set state in Active applet
        stateManager.updateCurrentState(StateActiveApplet.getInstance(stateManager))
        // Forwarding after the switch sends the call to the StateActiveApplet instance just set,
        // with the original params and callback.
        stateManager.currentState.setActiveApplet(params, callback)
    }

    /**
     * There is no initialization check here: reading the active applet is delegated to
     * StateActiveApplet unconditionally.
     */
    override fun getActiveApplet(callback: GetAppletCallback) {
        // set state in Active applet
        stateManager.updateCurrentState(StateActiveApplet.getInstance(stateManager))
        stateManager.currentState.getActiveApplet(callback)
    }

    @Throws(RemoteException::class)
    override fun startRemoteOperation(
        operationParameters: OperationParameters,
        callback: OperationCallback,
        savCode: String?
    ) {
        // This is the same guard as in setActiveApplet, using the source type from the operation
        // parameters.
        if (!isCardInitialized(operationParameters.sourceType)) { // if card NOT initialized
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        stateManager.updateCurrentState(StateRunningScript.getInstance(stateManager))
        // savCode is passed to StateRunningScript unchanged, null included.
        stateManager.currentState.startRemoteOperation(operationParameters, callback, savCode)
    }

    @Throws(RemoteException::class)
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        if (!isCardInitialized(params.sourceType)) { // if card NOT initialized
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        // Reading goes to StateReading; the manager's current state is read only after the switch.
        stateManager.updateCurrentState(StateReading.getInstance(stateManager))
        stateManager.currentState.startLocalOperation(params, callback)
    }

    override fun retrieveRemoteContent(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        if (!isCardInitialized(params.sourceType)) { // if card NOT initialized
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        stateManager.updateCurrentState(StateBuildingOffer.getInstance(stateManager))
        stateManager.currentState.retrieveRemoteContent(params, callback)
    }

    /**
     * Discovery is the only event here that changes state; the manager moves to StateESEReady.
     */
    override fun onSEDiscovered() {
        stateManager.updateCurrentState(StateESEReady.getInstance(stateManager))
    }

    override fun onHCEDiscovered() {}

    override fun userSelectsSE(callback: Callback) {}

    override fun userSelectsHCE(callback: Callback) {}

    override fun onUpdateFirebaseToken(token: String?) {}

    override fun onUpdateApiKey(apiKey: String) {}

    override fun onUpdateInitFile(pathToFile: String) {}

    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) {}

    companion object : SingletonHolder<StateESENotReady, StateManager>(::StateESENotReady)
}
