/*
 * Implements the ready state for the secure element. Entering it runs the base onEnter, writes
 * READY under SDK_STATES/ESE_STATE and then moves the manager to LocalOperationState. Local reads
 * and remote offers that pass the inherited source check are replayed on IdleState or
 * RemoteOfferState after a transition. A setApplet call only answers when the source is not
 * initialized, and getCardStatus returns without a callback.
 */
package app.state5

import app.applet.StateManager
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import app.applet.state.IdleState
import app.applet.state.LocalOperationState
import app.applet.state.RemoteOfferState
import app.cardstate.AbstractCardState
import app.cardstate.CardStateContract
import com.cysafen.sdk.ugap.common.entrypoint.LineResponse2
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import app.prefs.PreferenceStore
import app.sdkutils.SingletonHolder
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import nfc.read.ReadParameters

class EseReadyState private constructor(stateManager: StateManager) :
    AbstractCardState(), CardStateContract {


    /**
     * Reassigned in init to the constructor's manager, so it is the same object as the inherited
     * stateManager.
     */
    private var stateManager3 = StateManager()

    init {
        stateManager3 = stateManager
        this.stateManager = stateManager
    }

    companion object : SingletonHolder<EseReadyState, StateManager>(::EseReadyState)

    override fun getCardStatus(callback: oo.GetAppletCallback) {
        // Nothing to execute
    }

    override fun setApplet(
        params: SetAppletParameters,
        callback: SetAppletCallback
    ) {
        // This method has only the rejection branch: with an initialized source it returns without
        // a transition or a callback.
        if (!isSourceInitialized(params.sourceType)) {
            callback.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
        }
    }

    override fun startLocalOperation(params: ReadParameters, callback: app.reading.ReadCallback) {
        if (!isSourceInitialized(params.sourceType)) {
            callback.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
        } else {
            // Internal automatic transition
            stateManager3.transitionTo(IdleState.get(stateManager3))
            stateManager3.state.startLocalOperation(params, callback)
        }
    }

    override fun retrieveRemoteOffer(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        // An uninitialized source ends the request here with NOT_INITIALIZED and no transition.
        if (!isSourceInitialized(params.sourceType)) {
            callback.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
        } else {
            // Internal automatic transition
            stateManager3.transitionTo(RemoteOfferState.get(stateManager3))
            stateManager3.state.retrieveRemoteOffer(params, callback)
        }
    }

    override fun updateState() {
        // Builds a new EseReadyState with the constructor, not through get, and installs it with
        // setState.
        stateManager.setState(EseReadyState(stateManager))
    }

    override fun onEnter() {
        // The base onEnter runs first; unlike EseNotReadyState, this onEnter does not write an ESE
        // installation status.
        super.onEnter()

        // Store in preferences SDK support state
        PreferenceStore.storeValue(
            "SDK_STATES",
            "ESE_STATE",
            LineResponse2.READY
        )

        // stateManager and stateManager3 hold the same object, so it does not matter which one is
        // passed to LocalOperationState.get.
        stateManager3.transitionTo(LocalOperationState.get(stateManager))

    }
}
