/*
 * Implements the not-ready state for HCE. Card-status queries go straight to AppletSelectionState.
 * Applet, local-read and remote-offer requests first pass the inherited source check, then switch
 * the shared manager to the matching state and replay the call there. Entering the state records
 * NOT_READY under SDK_STATES/HCE_STATE and then runs the base onEnter. updateState installs
 * EseReadyState.
 */
package app.state5

import app.applet.StateManager
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import app.applet.state.AppletSelectionState
import app.applet.state.IdleState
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
import app.reading.ReadCallback
import nfc.read.ReadParameters

/**
 * The constructor is private, so instances come only from the companion's get(stateManager).
 */
class HceNotReadyState private constructor(stateManager: StateManager) :
    AbstractCardState(), CardStateContract {


    init {
        this.stateManager = stateManager
    }

    companion object : SingletonHolder<HceNotReadyState, StateManager>(::HceNotReadyState)

    override fun getCardStatus(callback: oo.GetAppletCallback) {
        /**
         * The transition comes before stateManager.state is read, so the query reaches
         * AppletSelectionState rather than recursing into this method.
         */
        stateManager.transitionTo(AppletSelectionState.get(stateManager))
        stateManager.state.getCardStatus(callback)
    }

    override fun setApplet(
        params: SetAppletParameters,
        callback: SetAppletCallback
    ) {
        // When the source is not initialized, the callback gets NOT_INITIALIZED and the manager
        // stays in this state.
        if (!isSourceInitialized(params.sourceType)) {
            callback.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
        } else {
            stateManager.transitionTo(AppletSelectionState.get(stateManager))
            stateManager.state.setApplet(params, callback)
        }
    }

    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        if (!isSourceInitialized(params.sourceType)) {
            callback.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
        } else {
            // Internal automatic transition
            stateManager.transitionTo(IdleState.get(stateManager))
            stateManager.state.startLocalOperation(params, callback)
        }
    }

    override fun retrieveRemoteOffer(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        if (!isSourceInitialized(params.sourceType)) {
            callback.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
        } else {
            // Internal automatic transition
            stateManager.transitionTo(RemoteOfferState.get(stateManager))
            // Forwarded to RemoteOfferState, now the current state, after the switch.
            stateManager.state.retrieveRemoteOffer(params, callback)
        }
    }

    override fun updateState() {
        // The target is EseReadyState.get(stateManager), installed with setState rather than
        // transitionTo.
        stateManager.setState(EseReadyState.get(stateManager))
    }

    /**
     * Only HCE_STATE is written here; no installation status is stored for HCE.
     */
    override fun onEnter() {
        // Store in preferences SDK support state
        PreferenceStore.storeValue(
            "SDK_STATES",
            "HCE_STATE",
            LineResponse2.NOT_READY
        )

        super.onEnter()
    }
}
