/*
 * A StateManager state that forwards every operation to another state. Card status and applet
 * selection go to AppletSelectionState, remote offers go to RemoteOfferState, and local reads go
 * to IdleState. Each method first switches the manager, then repeats the call on
 * stateManager.state.
 */
package app.applet.state

import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import app.cardstate.AbstractCardState
import app.cardstate.CardStateContract
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import app.reading.ReadCallback
import app.sdkutils.SingletonHolder
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import nfc.read.ReadParameters

class LocalOperationState(stateManager: StateManager) : AbstractCardState(),
    CardStateContract {
    init {
        this.stateManager = stateManager
    }

    companion object :
        SingletonHolder<LocalOperationState, StateManager>(::LocalOperationState)

    override fun getCardStatus(
        callback: GetAppletCallback
    ) {
        /**
         * Order matters here: the second line reads stateManager.state, so it reaches
         * AppletSelectionState only because transitionTo ran first.
         */
        stateManager.transitionTo(AppletSelectionState[stateManager])
        stateManager.state.getCardStatus(callback)
    }

    override fun setApplet(
        params: SetAppletParameters,
        callback: SetAppletCallback
    ) {
        stateManager.transitionTo(AppletSelectionState[stateManager])
        stateManager.state.setApplet(params, callback)
    }

    override fun startLocalOperation(
        params: ReadParameters,
        callback: ReadCallback
    ) {
        // Prints the current state to standard output before leaving it. The read is then handled
        // by the startLocalOperation that IdleState inherits, since IdleState does not override
        // it.
        println("startLocalOperation in State ${this}")
        stateManager.transitionTo(IdleState[stateManager])
        stateManager.state.startLocalOperation(params, callback)
    }

    override fun retrieveRemoteOffer(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        stateManager.transitionTo(RemoteOfferState[stateManager])
        stateManager.state.retrieveRemoteOffer(params, callback)
    }

    override fun updateState() {
        // Installs a freshly constructed LocalOperationState rather than the one reached through
        // the companion accessor.
        stateManager.setState(LocalOperationState(stateManager))
    }
}
