/*
 * Card state for a line that is ready. Local operations and remote offer requests are checked for
 * an initialized source and then handed to IdleState or RemoteOfferState through the shared
 * AppletManager, while status queries do nothing here. On entry the state runs the base entry
 * logic, records READY as the SIM state in the preference store and then moves the manager
 * straight on to LocalOperationState.
 */
package app.state5

import app.applet.AppletManager
import app.applet.state.IdleState
import app.applet.state.LocalOperationState
import app.applet.state.RemoteOfferState
import app.cardstate.AbstractCardState
import app.cardstate.CardStateContract
import com.cysafen.sdk.ugap.common.entrypoint.LineResponse2
import app.prefs.PreferenceStore
import app.reading.ReadCallback
import app.sdkutils.SingletonHolder
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import nfc.read.ReadParameters
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback

class ReadyState private constructor(stateManager: AppletManager) : AbstractCardState(),
    CardStateContract {

    init {
        val stateManager5 = AppletManager()
        this.stateManager = stateManager
    }

    /**
     * Provides the ReadyState[manager] lookup form; because the constructor is private, code
     * outside the class has to go through this holder and ReadyStateFactory.
     */
    companion object : SingletonHolder<ReadyState, AppletManager>(ReadyStateFactory)

    private object ReadyStateFactory : (AppletManager) -> ReadyState {
        override fun invoke(appletManager: AppletManager): ReadyState {
            return ReadyState(appletManager)
        }
    }
    /**
     * This initializer runs after the init block has assigned stateManager, so it holds the
     * manager passed to the constructor; the forwarding methods below use it.
     */
    private val stateManager5 = stateManager

    override fun getCardStatus(resultListener: GetAppletCallback) {
        // No action in this state

    }

    override fun setApplet(inputParameters: SetAppletParameters, resultListener: SetAppletCallback) {
        if (!isSourceInitialized(inputParameters.sourceType)) {
            resultListener.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
        }
    }

    override fun startLocalOperation(
        inputParameters: ReadParameters,
        resultListener: ReadCallback
    ) {
        // A rejected read gets UNAUTHORIZED_OPERATION with NOT_INITIALIZED and returns before any
        // transition.
        if (!isSourceInitialized(inputParameters.sourceType)) {
            resultListener.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
            return
        }
        // The switch to IdleState must happen before the call, because the call goes to
        // stateManager5.state.
        stateManager5.transitionTo(IdleState[stateManager5])
        stateManager5.state.startLocalOperation(inputParameters, resultListener)

    }

    override fun retrieveRemoteOffer(
        inputParameters: RetrieveRemoteOfferParameters,
        resultListener: RetrieveRemoteOfferCallback,
    ) {
        if (!isSourceInitialized(inputParameters.sourceType)) {
            resultListener.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
            return
        }
        // Remote offers are handed to RemoteOfferState in the same order: transition first, then
        // forward.
        stateManager5.transitionTo(RemoteOfferState[stateManager5])
        stateManager5.state.retrieveRemoteOffer(inputParameters, resultListener)

    }


    override fun updateState() {
        stateManager.setState(ReadyState(stateManager))
    }


    override fun onEnter() {
        // Unlike NotReadyState, the base entry logic runs here before READY is stored.
        super.onEnter()
        PreferenceStore.storeValueInDb(
            "SDK_STATES",
            "SIM_STATE",
            LineResponse2.READY
        )
        // The move to LocalOperationState comes only after READY has been written.
        stateManager5.transitionTo(LocalOperationState[stateManager])

    }
}
