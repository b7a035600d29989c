/*
 * Implements the ready state for HCE. Entering it runs the base onEnter, writes READY under
 * SDK_STATES/HCE_STATE and moves the manager to LocalOperationState. Requests are routed through
 * stateManager4, the same manager as the inherited field: card status goes straight to
 * AppletSelectionState, while applet, local-read and remote-offer requests go to
 * AppletSelectionState, IdleState or RemoteOfferState only after the inherited source check
 * passes. The request is then replayed on the manager's new current state. updateState installs
 * EseReadyState.
 */
package app.state5

import app.applet.StateManager
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import app.applet.state.AppletSelectionState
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

/**
 * The constructor is public, so instances can be created apart from the companion's
 * get(stateManager).
 */
class HceReadyState(stateManager: StateManager) :
    AbstractCardState(), CardStateContract {


    /**
     * The default StateManager() is replaced in init, so this field and stateManager refer to one
     * manager.
     */
    private var stateManager4 = StateManager()

    init {
        this.stateManager = stateManager
        stateManager4 = stateManager
    }

    companion object : SingletonHolder<HceReadyState, StateManager>(::HceReadyState)

    /**
     * No source check here: every status query moves to AppletSelectionState and is answered
     * there.
     */
    override fun getCardStatus(callback: oo.GetAppletCallback) {
        stateManager4.transitionTo(AppletSelectionState.get(stateManager4))
        stateManager4.state.getCardStatus(callback)
    }

    override fun setApplet(
        params: SetAppletParameters,
        callback: SetAppletCallback
    ) {
        // An uninitialized source ends the call with NOT_INITIALIZED before any transition.
        if (!isSourceInitialized(params.sourceType)) {
            callback.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
        } else {
            // Internal automatic transition
            stateManager4.transitionTo(AppletSelectionState.get(stateManager4))
            // Reads state after the transition, so AppletSelectionState handles the applet
            // request.
            stateManager4.state.setApplet(params, callback)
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
            stateManager4.transitionTo(IdleState.get(stateManager4))
            // Forwards the unchanged params and callback to IdleState after the switch.
            stateManager4.state.startLocalOperation(params, callback)
        }
    }

    override fun retrieveRemoteOffer(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        if (!isSourceInitialized(params.sourceType)) {
            // The same source check guards the remote offer; a failure leaves the manager in this
            // state.
            callback.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
        } else {
            // Internal automatic transition
            stateManager4.transitionTo(RemoteOfferState.get(stateManager4))
            stateManager4.state.retrieveRemoteOffer(params, callback)
        }
    }

    override fun updateState() {
        // Uses the inherited stateManager and setState, while the other methods here use
        // stateManager4 and transitionTo; both fields hold the same manager.
        stateManager.setState(EseReadyState.get(stateManager))
    }

    override fun onEnter() {
        // The base onEnter runs before the HCE_STATE write and before the hand-off below.
        super.onEnter()

        // Store in preferences SDK support state
        PreferenceStore.storeValue(
            "SDK_STATES",
            "HCE_STATE",
            LineResponse2.READY
        )

        // Automatic transition
        stateManager4.transitionTo(LocalOperationState.get(stateManager4))
    }
}
