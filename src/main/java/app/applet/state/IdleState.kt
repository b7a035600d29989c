/*
 * A StateManager state that runs no card operation itself. getCardStatus and setApplet are
 * forwarded to AppletSelectionState, and retrieveRemoteOffer to RemoteOfferState, each by
 * switching the manager's state and re-issuing the call. startLocalOperation is not overridden, so
 * the AbstractCardState version applies; this matters because the other states route local reads
 * here.
 */
package app.applet.state

import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import app.cardstate.AbstractCardState
import app.cardstate.CardStateContract
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import app.sdkutils.SingletonHolder
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters

class IdleState(stateManager: StateManager) : AbstractCardState(),
    CardStateContract {
    init {
        this.stateManager = stateManager
    }

    companion object :
        SingletonHolder<IdleState, StateManager>(::IdleState)

    override fun getCardStatus(
        callback: GetAppletCallback
    ) {
        /**
         * The call goes to stateManager.state after transitionTo, so it reaches whatever state the
         * manager now holds.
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

    override fun retrieveRemoteOffer(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        stateManager.transitionTo(RemoteOfferState[stateManager])
        stateManager.state.retrieveRemoteOffer(params, callback)
    }

    override fun updateState() {
        // Installs a new IdleState, not the one reached through IdleState[stateManager].
        stateManager.setState(IdleState(stateManager))
    }
}
