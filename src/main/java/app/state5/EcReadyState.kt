/*
 * Implements the ready state for an external card, which acts as a pass-through. Entering it runs
 * the base onEnter, writes READY and INITIALIZED_EXTERNAL_CARD to preferences, and then moves the
 * manager straight on to LocalOperationState. A local read or remote offer request switches the
 * shared manager to IdleState or RemoteOfferState and replays the same call on the manager's new
 * current state. Card-status and applet requests return without touching their callbacks.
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
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import nfc.read.ReadParameters

class EcReadyState private constructor(stateManager: StateManager) : AbstractCardState(),
    CardStateContract {


    /**
     * The default StateManager() is replaced in init by the constructor's manager, so this field
     * and the inherited stateManager are the same object, and every transition in this class goes
     * through it.
     */
    private var stateManager2 = StateManager()

    init {
        stateManager2 = stateManager
        this.stateManager = stateManager
    }

    companion object : SingletonHolder<EcReadyState, StateManager>(::EcReadyState)

    override fun getCardStatus(callback: oo.GetAppletCallback) {
        // Nothing to execute
    }

    override fun setApplet(
        params: SetAppletParameters,
        callback: SetAppletCallback
    ) {
        // Nothing to execute
    }

    override fun startLocalOperation(params: ReadParameters, callback: app.reading.ReadCallback) {
        // Internal automatic transition
        stateManager2.transitionTo(IdleState.get(stateManager2))
        // State is read again after the transition, so the call goes to the state the manager now
        // holds rather than back into this method, which would recurse.
        stateManager2.state.startLocalOperation(params, callback)
    }

    override fun retrieveRemoteOffer(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        // Internal automatic transition
        stateManager2.transitionTo(RemoteOfferState.get(stateManager2))
        stateManager2.state.retrieveRemoteOffer(params, callback)
    }

    override fun updateState() {
        // Nothing to execute
    }

    override fun onEnter() {
        // Here the base onEnter runs first, unlike in EcNotReadyState, so the preference writes
        // and the hand-off below follow it.
        super.onEnter()

        // Store in preferences SDK support state
        PreferenceStore.storeValue(
            "SDK_STATES",
            "EC_STATE",
            LineResponse2.READY
        )

        PreferenceStore.storeValue(
            "EXTERNAL_CARD",
            "CARD_STATUS_INSTALLATION",
            EligibilityStatus.INITIALIZED_EXTERNAL_CARD
        )

        // onEnter ends by leaving this state for LocalOperationState, so the READY values stay in
        // preferences while the manager moves on.
        stateManager2.transitionTo(LocalOperationState.get(stateManager2))
    }
}
