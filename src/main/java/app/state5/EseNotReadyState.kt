/*
 * Implements the not-ready state for the secure element and routes each request onward once a
 * source check passes. If the request's sourceType is not initialized, the callback gets
 * UNAUTHORIZED_OPERATION with NOT_INITIALIZED and the manager stays here. Otherwise the shared
 * manager moves to AppletSelectionState, IdleState or RemoteOfferState, and the same request is
 * replayed on the new current state. Entering this state writes NOT_READY and NOT_INITIALIZED for
 * the ESE before the base onEnter runs. updateState moves the manager to EseReadyState.
 */
package app.state5

import app.applet.StateManager
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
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
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import app.reading.ReadCallback
import nfc.read.ReadParameters

/**
 * The constructor is public, so other code can create instances apart from the one the companion's
 * get(stateManager) hands out.
 */
class EseNotReadyState(stateManager: StateManager) :
    AbstractCardState(), CardStateContract {


    init {
        this.stateManager = stateManager
    }

    companion object : SingletonHolder<EseNotReadyState, StateManager>(::EseNotReadyState)

    /**
     * Card-status queries skip the source check: the manager moves to AppletSelectionState, and
     * that state's getCardStatus receives the same callback.
     */
    override fun getCardStatus(callback: GetAppletCallback) {
        stateManager.transitionTo(AppletSelectionState.get(stateManager))
        stateManager.state.getCardStatus(callback)
    }

    override fun setApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        // isSourceInitialized is inherited; when it returns false for params.sourceType, the call
        // ends here and no transition happens.
        if (!isSourceInitialized(params.sourceType)) {
            callback.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
        } else {
            // The transition has to come before stateManager.state is read; in the other order the
            // call would land back in this method and recurse.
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
            // The params and callback go on unchanged to IdleState, now the current state.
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
            // The request is replayed on RemoteOfferState after the switch, so that state produces
            // the result.
            stateManager.state.retrieveRemoteOffer(params, callback)
        }
    }

    /**
     * Both ESE values are written before the base onEnter, the same order EcNotReadyState uses.
     */
    override fun onEnter() {
        // Store in preferences SDK support state
        PreferenceStore.storeValue(
            "SDK_STATES",
            "ESE_STATE",
            LineResponse2.NOT_READY
        )

        PreferenceStore.storeValue(
            "ESE",
            "CARD_STATUS_INSTALLATION",
            EligibilityStatus.NOT_INITIALIZED
        )

        super.onEnter()
    }

    override fun updateState() {
        // Moves to EseReadyState through transitionTo, which differs from the two HCE states that
        // reach EseReadyState with setState.
        stateManager.transitionTo(EseReadyState.get(stateManager))
    }
}
