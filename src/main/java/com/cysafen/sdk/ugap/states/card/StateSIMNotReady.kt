/*
 * Handles the SDK's calls while the SIM is recorded as not ready. Entering the state writes
 * NOT_READY as the SIM state and NOT_INITIALIZED as the SIM card's installation status to
 * DbManager, then runs AbstractState.enter. Card operations first check isCardInitialized for the
 * request's source type. They either report UNAUTHORIZED_OPERATION with NOT_INITIALIZED, or
 * install the matching operation state on the shared StateManager and call the same method on
 * stateManager.currentState. Discovering an SE moves the manager to StateESEReady, and every other
 * event is ignored.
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
 * Manages state switching and result callback for end user when the SIM is not ready
 */
internal class StateSIMNotReady(stateManager: StateManager) : AbstractState(), State {

    /**
     * The inherited stateManager must be set here, because every transition below reads it.
     */
    init {
        this.stateManager = stateManager
    }

    override fun enter() {
        // StateSIMReady writes READY under this same source and key, so this entry reflects
        // whichever of the two states was entered last.
        DbManager.storeValue(States.SDK_STATES.name, DbKey.SIM_STATE.name, States.NOT_READY)
        // Only the SIM source type is reset here, whatever source type later requests carry.
        DbManager.storeValue(
            SourceType.SIM.name,
            DbKey.CARD_STATUS_INSTALLATION.name,
            Status.NOT_INITIALIZED
        )
        super.enter()
    }

    override fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        // The check uses the request's own source type, so one source can be refused while another
        // is let through.
        if (!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        // The operation state is installed before the call is forwarded, because the forwarded
        // call goes to whatever currentState holds afterwards.
        stateManager.updateCurrentState(StateActiveApplet.getInstance(stateManager))
        stateManager.currentState.setActiveApplet(params, callback)
    }

    /**
     * Unlike the other operations, this one switches state without any initialization check.
     */
    override fun getActiveApplet(callback: GetAppletCallback) {
        stateManager.updateCurrentState(StateActiveApplet.getInstance(stateManager))
        stateManager.currentState.getActiveApplet(callback)
    }

    /**
     * savCode is handed on unchanged, null included.
     */
    override fun startRemoteOperation(
        operationParameters: OperationParameters, callback: OperationCallback, savCode: String?
    ) {
        if (!isCardInitialized(operationParameters.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        stateManager.updateCurrentState(StateRunningScript.getInstance(stateManager))
        stateManager.currentState.startRemoteOperation(operationParameters, callback, savCode)
    }

    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        if (!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        stateManager.updateCurrentState(StateReading.getInstance(stateManager))
        stateManager.currentState.startLocalOperation(params, callback)
    }

    override fun retrieveRemoteContent(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        if (!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        stateManager.updateCurrentState(StateBuildingOffer.getInstance(stateManager))
        stateManager.currentState.retrieveRemoteContent(params, callback)
    }

    /**
     * The next state is fetched through its holder with the same manager, so the transition stays
     * on this StateManager.
     */
    override fun onSEDiscovered() {
        stateManager.updateCurrentState(StateESEReady.getInstance(stateManager))
    }

    /**
     * HCE discovery leaves the SIM-not-ready state in place.
     */
    override fun onHCEDiscovered() {
        // Do nothing
    }

    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) {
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

    override fun userSelectsSE(callback: Callback) {
        // Do nothing
    }

    override fun userSelectsHCE(callback: Callback) {
        // Do nothing
    }

    /**
     * The companion is built from the constructor reference and gives this class the same
     * getInstance(stateManager) entry point used for the other states here.
     */
    companion object : SingletonHolder<StateSIMNotReady, StateManager>(::StateSIMNotReady)
}
