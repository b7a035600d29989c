/*
 * Represents the external card before an initialization file has arrived. Entering it records the
 * not-ready state and a not-initialized card status in DbManager. Every applet, reading and offer
 * request is answered at once with an unauthorized-operation error. The only way out is
 * onUpdateInitFile, which hands the shared StateManager to StateECReady, while the other events
 * have empty bodies and leave the state unchanged. Instances come from getInstance on the
 * companion, which passes the StateManager to the private constructor.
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
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.states.AbstractState
import com.cysafen.sdk.ugap.states.State
import com.cysafen.sdk.ugap.states.States
import com.cysafen.sdk.ugap.states.callback.Callback

/**
 * External card state before an initialization file is received.
 * In this state, no operation can be performed; receiving an initialization file moves to [StateECReady].
 */
internal class StateECNotReady private constructor(stateManager: StateManager) : AbstractState(), State {

    init {
        // The manager is kept in the inherited field so that onUpdateInitFile can switch states
        // through it.
        this.stateManager = stateManager
    }

    /**
     * Method that will be invoked to perform specific stuff upon entering in this state.
     */
    override fun enter() {
        // Both status records are written before super.enter(), so they are already stored when
        // the base class's entry logic runs.
        DbManager.storeValue(States.SDK_STATES.name, DbKey.EC_STATE.name, States.NOT_READY)
        DbManager.storeValue(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
        super.enter()
    }

    @Throws(RemoteException::class)
    override fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        // Rejected with ILLEGAL_STATE because no operation is allowed until an initialization file
        // is received; the current state stays unchanged.
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }

    override fun getActiveApplet(callback: GetAppletCallback) {
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }

    @Throws(RemoteException::class)
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        // The call is logged with this state's string form before being refused, as in
        // retrieveRemoteContent below.
        UGAPLogger.info("startLocalOperation in State $this")
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }

    override fun retrieveRemoteContent(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        UGAPLogger.info("retrieveRemoteContent in State $this")
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }

    /**
     * Any call, whatever the path, moves the manager to the StateECReady instance obtained with
     * this same manager.
     */
    override fun onUpdateInitFile(pathToFile: String) {
        stateManager.updateCurrentState(StateECReady.getInstance(stateManager))
    }

    override fun onUpdateFirebaseToken(token: String?) {}

    override fun onUpdateApiKey(apiKey: String) {}

    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) {}

    override fun onSEDiscovered() {}

    override fun onHCEDiscovered() {}

    override fun userSelectsSE(callback: Callback) {}

    override fun userSelectsHCE(callback: Callback) {}

    companion object : SingletonHolder<StateECNotReady, StateManager>(::StateECNotReady)
}
