/*
 * Represents the external card after initialization and acts as a dispatcher. Entering it records
 * the ready state and the initialized external-card status, then hands the manager to StateIdle. A
 * local read or a remote offer request switches the same manager to StateReading or
 * StateBuildingOffer and forwards the call unchanged to that new current state, so the request is
 * handled there rather than here. Applet requests and the remaining events have empty bodies in
 * this state.
 */
package com.cysafen.sdk.ugap.states.card

import android.os.RemoteException
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.util.SingletonHolder
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.states.AbstractState
import com.cysafen.sdk.ugap.states.State
import com.cysafen.sdk.ugap.states.States
import com.cysafen.sdk.ugap.states.callback.Callback
import com.cysafen.sdk.ugap.states.operations.StateBuildingOffer
import com.cysafen.sdk.ugap.states.operations.StateIdle
import com.cysafen.sdk.ugap.states.operations.StateReading

/**
 * External card state once an initialization file has been received.
 * Reading and offer retrieval are delegated to the matching operation states.
 */
internal class StateECReady private constructor(stateManager: StateManager) :
    AbstractState(), State {

    /**
     * Replaced in init by the manager passed to the constructor, so this field and the inherited
     * stateManager name the same object.
     */
    private var ecReadyStateManager: StateManager = StateManager()

    init {
        ecReadyStateManager = stateManager
        super.stateManager = ecReadyStateManager
    }

    /**
     * Method that will be invoked to perform specific stuff upon entering in this state.
     */
    override fun enter() {
        // Unlike the not-ready states, the base entry logic runs here before the status records
        // are written.
        super.enter()
        DbManager.storeValue(States.SDK_STATES.name, DbKey.EC_STATE.name, States.READY)

        DbManager.storeValue(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_EXTERNAL_CARD)

        // As the final step of entering, the manager's current state moves on from this state to
        // StateIdle.
        ecReadyStateManager.updateCurrentState(StateIdle.getInstance(ecReadyStateManager))
    }

    @Throws(RemoteException::class)
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        // The switch must come first so that currentState, read on the next line, is the reading
        // state and the call is not sent back to the previous state.
        ecReadyStateManager.updateCurrentState(StateReading.getInstance(ecReadyStateManager))
        ecReadyStateManager.currentState.startLocalOperation(params, callback)
    }

    override fun retrieveRemoteContent(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        // This follows the same pattern as startLocalOperation: set StateBuildingOffer, then
        // forward params and callback to it.
        ecReadyStateManager.updateCurrentState(StateBuildingOffer.getInstance(ecReadyStateManager))
        ecReadyStateManager.currentState.retrieveRemoteContent(params, callback)
    }

    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) {}

    override fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {}

    override fun getActiveApplet(callback: GetAppletCallback) {}

    override fun onSEDiscovered() {}

    override fun onHCEDiscovered() {}

    override fun onUpdateFirebaseToken(token: String?) {}

    override fun onUpdateApiKey(apiKey: String) {}

    override fun onUpdateInitFile(pathToFile: String) {}

    override fun userSelectsHCE(callback: Callback) {}

    override fun userSelectsSE(callback: Callback) {}

    companion object : SingletonHolder<StateECReady, StateManager>(::StateECReady)
}
