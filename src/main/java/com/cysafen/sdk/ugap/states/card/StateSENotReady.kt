/*
 * Represents the SDK before a secure element has been found: on entry it records the SE state as
 * not ready and the SE card installation status as not initialized in the shared object store,
 * then runs the base entry logic. Every card operation is refused through its callback, and only
 * SE discovery changes anything, by handing the manager over to StateSEReady.
 */
package com.cysafen.sdk.ugap.states.card

import a.AppLogger
import a.ObjectStore
import a.StorageKey
import android.os.RemoteException
import com.cysafen.sdk.ugap.StateManager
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

class StateSENotReady(stateManager: StateManager) : AbstractState(), State {

    /**
     * getInstance(stateManager) comes from this companion, which is built on the public
     * constructor reference.
     */
    companion object : SingletonHolder<StateSENotReady, StateManager>(::StateSENotReady)

    init {
        this.stateManager = stateManager
    }

    override fun enter() {
        // The store is written before super.enter(), so it already reflects the new state when the
        // base entry logic runs.
        ObjectStore.instance.storeObject(States.SDK_STATES.name, StorageKey.SE_STATE.name, States.NOT_READY)
        ObjectStore.instance.storeObject(SourceType.SE.name, StorageKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
        super.enter()
    }

    //region : public methods
    @Throws(RemoteException::class)
    override fun startRemoteOperation(operationParameters: OperationParameters, callback: OperationCallback, savCode: String?) {
        // Without a secure element no operation can run, so each request ends at once with
        // UNAUTHORIZED_OPERATION and ILLEGAL_STATE; unlike the other two, this path logs nothing.
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }

    override fun retrieveRemoteContent(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        AppLogger.instance.info("retrieveRemoteContent in State $this")
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }

    @Throws(RemoteException::class)
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        AppLogger.instance.info("startLocalOperation in State $this")
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }

    /**
     * HCE discovery, user selections, file, key and token updates and eligibility results have no
     * effect in this state.
     */
    override fun onHCEDiscovered() {
    }

    override fun onSEDiscovered() {
        // The ready state is obtained through its companion with the same manager.
        stateManager.updateCurrentState(StateSEReady.getInstance(stateManager))
    }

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
