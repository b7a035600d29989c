/*
 * Represents the boot phase of the SDK, with one instance obtained per StateManager through the
 * companion. Operation, applet and remote-offer requests are refused at once by calling the
 * caller's onError with UNAUTHORIZED_OPERATION and ILLEGAL_STATE, so no work starts. Eligibility,
 * token and user-selection events are ignored, while SE discovery advances the eSE state machine
 * owned by StateSDKReady into its ready state.
 */
package com.cysafen.sdk.ugap.states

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
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.states.callback.Callback
import com.cysafen.sdk.ugap.states.card.StateESEReady
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * The constructor is private, so instances come only from getInstance on the SingletonHolder
 * companion.
 */
class StateSDKBoot private constructor(
    stateManager: StateManager
) : AbstractState(), State {

    private val lock = ReentrantLock()
    private val condition: Condition = lock.newCondition()

    init {
        // The inherited stateManager must be set here, because onSEDiscovered uses it to locate
        // StateSDKReady.
        this.stateManager = stateManager
    }

    @Throws(RemoteException::class)
    override fun startRemoteOperation(
        operationParameters: OperationParameters,
        callback: OperationCallback, savCode: String?) {
        // Refusals go through the callback rather than an exception, so the caller gets an answer
        // even though RemoteException is declared.
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }

    override fun enter() {
        super.enter()
    }


    @Throws(RemoteException::class)
    override fun setActiveApplet(
            params: SetAppletParameters,
            callback: SetAppletCallback) {
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }

    override fun getActiveApplet(callback: GetAppletCallback) {
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }

    @Throws(RemoteException::class)
    override fun startLocalOperation(
        params: ReadParameters,
        callback: ReadCallback) {
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }

    override fun retrieveRemoteContent(
            params: RetrieveRemoteOfferParameters,
            callback: RetrieveRemoteOfferCallback) {
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }
    override fun onHCEDiscovered() {
        TODO("Not yet implemented")
    }

    // Hands over to the eSE state machine of the ready SDK state
    override fun onSEDiscovered() {
        // Both lookups pass the same stateManager: the outer one gives the manager to update, and
        // the inner one binds the new StateESEReady to that manager's eseStateManager.
        StateSDKReady.getInstance(this.stateManager).eseStateManager.updateCurrentState(
                         StateESEReady.getInstance(StateSDKReady.getInstance(this.stateManager).eseStateManager))
    }

    /**
     * Ignored here; the map, even if null, causes no state change.
     */
    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) {
    }

    override fun onUpdateFirebaseToken(token: String?) {
    }

    /**
     * Neither selection invokes its callback in this state, so callers get no reply.
     */
    override fun userSelectsHCE(callback: Callback) {
    }

    override fun userSelectsSE(callback: Callback) {
    }

    /**
     * Hands the private constructor reference to SingletonHolder, which builds the instance from a
     * StateManager.
     */
    companion object :
        SingletonHolder<StateSDKBoot, StateManager>(::StateSDKBoot)
}
