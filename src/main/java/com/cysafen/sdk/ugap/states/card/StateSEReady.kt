/*
 * Represents the SDK once a secure element is available and routes each card operation to a
 * dedicated operation state. Entering it records the SE state as ready and switches the shared
 * manager to StateIdle. Each remote operation, remote content or local read request first checks
 * that the card for its source type is initialized and refuses with NOT_INITIALIZED otherwise. On
 * success it installs StateRunningScript, StateBuildingOffer or StateReading and forwards the same
 * call to the manager's current state. Discovery events replace this state with a new HCE-ready or
 * SE-ready instance.
 */
package com.cysafen.sdk.ugap.states.card

import a.ObjectStore
import a.StorageKey
import android.os.RemoteException
import com.cysafen.sdk.ugap.StateManager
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
import com.cysafen.sdk.ugap.states.operations.StateBuildingOffer
import com.cysafen.sdk.ugap.states.operations.StateIdle
import com.cysafen.sdk.ugap.states.operations.StateReading
import com.cysafen.sdk.ugap.states.operations.StateRunningScript

class StateSEReady private constructor(stateManager: StateManager) : AbstractState(), State {

    lateinit var currentState: State
    /**
     * The default manager is replaced in init, so this field and stateManager refer to the
     * same object.
     */
    var seReadyStateManager: StateManager = StateManager()

    /**
     * Because the constructor is private, other states obtain an instance through getInstance from
     * this companion; within this class, onSEDiscovered calls the constructor directly.
     */
    companion object : SingletonHolder<StateSEReady, StateManager>(::StateSEReady)

    init {
        seReadyStateManager = stateManager
        this.stateManager = stateManager
    }

    override fun enter() {
        // Unlike StateSENotReady, the base entry runs first and the store is written afterwards;
        // the last step moves the shared manager on to StateIdle, since seReadyStateManager is the
        // same manager.
        super.enter()
        ObjectStore.instance.storeObject(States.SDK_STATES.name, StorageKey.SE_STATE.name, States.READY)
        seReadyStateManager.updateCurrentState(StateIdle.getInstance(stateManager))
    }

    //region : public methods
    @Throws(RemoteException::class)
    override fun startRemoteOperation(operationParameters: OperationParameters, callback: OperationCallback, savCode: String?) {
        // The check depends only on the source type carried by the parameters; a failed check
        // returns before any state change, so the manager keeps its current state.
        if (!isCardInitialized(operationParameters.getSourceType())) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        seReadyStateManager.updateCurrentState(StateRunningScript.getInstance(seReadyStateManager))
        // Forwarding goes through getCurrentState, so the state installed on the line above
        // receives the original parameters, callback and savCode.
        seReadyStateManager.getCurrentState().startRemoteOperation(operationParameters, callback, savCode)
    }

    override fun retrieveRemoteContent(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        if (!isCardInitialized(params.getSourceType())) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        seReadyStateManager.updateCurrentState(StateBuildingOffer.getInstance(seReadyStateManager))
        seReadyStateManager.getCurrentState().retrieveRemoteContent(params, callback)
    }

    @Throws(RemoteException::class)
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        if (!isCardInitialized(params.getSourceType())) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        seReadyStateManager.updateCurrentState(StateReading.getInstance(seReadyStateManager))
        seReadyStateManager.getCurrentState().startLocalOperation(params, callback)
    }

    override fun onHCEDiscovered() {
        // A new StateHCEReady is constructed directly with the outer stateManager rather than
        // obtained through a companion.
        stateManager.updateCurrentState(StateHCEReady(stateManager))
    }

    override fun onSEDiscovered() {
        // The field is assigned directly instead of using updateCurrentState, and the new instance
        // comes from the private constructor, not getInstance.
        stateManager.currentState = StateSEReady(stateManager)
    }

    /**
     * User selections, file, key and token updates and eligibility results are ignored in this
     * state.
     */
    override fun userSelectsHCE(callback: Callback) {

    }

    override fun userSelectsSE(callback: Callback) {

    }

    override fun onUpdateInitFile(pathToFile: String) {

    }

    override fun onUpdateApiKey(apiKey: String) {

    }

    override fun onUpdateFirebaseToken(token: String?) {

    }

    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) {

    }
    //endregion
}
