/*
 * The state that performs remote offer retrieval itself. Its other operations go to
 * AppletSelectionState or IdleState: it switches the StateManager, then re-issues the call.
 * Retrieval first checks that the requested source is initialized. It then builds a flow from
 * OfferFlowFactory with the parameters and callback, and executes it.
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
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import nfc.read.ReadParameters
import offer.factory.OfferFlowFactory

class RemoteOfferState(stateManager: StateManager) : AbstractCardState(),
    CardStateContract {
    init {
        this.stateManager = stateManager
    }

    companion object :
        SingletonHolder<RemoteOfferState, StateManager>(::RemoteOfferState)

    override fun getCardStatus(
        callback: GetAppletCallback
    ) {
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
        // Local reads are not run here; like the other states, this one routes them to IdleState.
        stateManager.transitionTo(IdleState[stateManager])
        stateManager.state.startLocalOperation(params, callback)
    }

    override fun retrieveRemoteOffer(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        // An uninitialized source gets UNAUTHORIZED_OPERATION/NOT_INITIALIZED, and no flow is
        // created or executed.
        if (!isSourceInitialized(params.sourceType)) {
            callback.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
            return
        }

        // createRetrieveFlow is called on every retrieval with params and callback, and null is
        // passed as the third argument. The flow does nothing until execute() is called on it.
        val retrieveRemoteOfferFlow = OfferFlowFactory.instance.createRetrieveFlow(
            params, callback, null
        )
        retrieveRemoteOfferFlow.execute()
    }

    override fun updateState() {
        // Installs a freshly constructed RemoteOfferState rather than the one reached through
        // RemoteOfferState[stateManager].
        stateManager.setState(RemoteOfferState(stateManager))
    }
}
