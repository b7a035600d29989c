/*
 * Card state for a line that is not ready yet. setApplet, startLocalOperation and
 * retrieveRemoteOffer first check that the caller's source is initialized, while getCardStatus
 * skips that check. A call that passes switches the shared AppletManager to the matching state and
 * is then sent to stateManager.state, so that state does the actual work. On entry the state
 * records the not-ready SIM state and a NOT_INITIALIZED installation status in the preference
 * store, and updateState moves the manager on to DownloadCertificateState.
 */
package app.state5

import app.applet.AppletManager
import app.applet.state.AppletSelectionState
import app.applet.state.IdleState
import app.applet.state.RemoteOfferState
import app.cardstate.AbstractCardState
import app.cardstate.CardStateContract
import com.cysafen.sdk.ugap.common.entrypoint.LineResponse2
import app.prefs.PreferenceStore
import app.reading.ReadCallback
import app.sdkutils.SingletonHolder
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import nfc.read.ReadParameters
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback

class NotReadyState(stateManager: AppletManager) : AbstractCardState(),
    CardStateContract {

    init {
        this.stateManager = stateManager
    }

    /**
     * Provides the NotReadyState[manager] lookup form that other states use; instances are built
     * through NotReadyStateFactory.
     */
    companion object : SingletonHolder<NotReadyState, AppletManager>(NotReadyStateFactory)

    private object NotReadyStateFactory : (AppletManager) -> NotReadyState {
        override fun invoke(appletManager: AppletManager): NotReadyState {
            return NotReadyState(appletManager)
        }
    }

    /**
     * Status queries are forwarded to AppletSelectionState without a source check.
     */
    override fun getCardStatus(resultListener: GetAppletCallback) {
        stateManager.transitionTo(AppletSelectionState[stateManager])
        stateManager.state.getCardStatus(resultListener)
    }

    override fun setApplet(inputParameters: SetAppletParameters, resultListener: SetAppletCallback) {
        // A rejected call gets UNAUTHORIZED_OPERATION with NOT_INITIALIZED and returns before any
        // transition, so the manager stays in this state.
        if (!isSourceInitialized(inputParameters.sourceType)) {
            resultListener.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
            return
        }
        // The transition has to come first, because the next line sends the request to whatever
        // stateManager.state is at that moment.
        stateManager.transitionTo(AppletSelectionState[stateManager])
        stateManager.state.setApplet(inputParameters, resultListener)

    }

    override fun startLocalOperation(
        inputParameters: ReadParameters,
        resultListener: ReadCallback
    ) {
        if (!isSourceInitialized(inputParameters.sourceType)) {
            resultListener.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
            return
        }
        // Local reads go through IdleState rather than AppletSelectionState.
        stateManager.transitionTo(IdleState[stateManager])
        stateManager.state.startLocalOperation(inputParameters, resultListener)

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
        // Remote offer requests are handed to RemoteOfferState in the same transition-then-forward
        // way.
        stateManager.transitionTo(RemoteOfferState[stateManager])
        stateManager.state.retrieveRemoteOffer(inputParameters, resultListener)

    }



    override fun updateState() {
        stateManager.transitionTo(DownloadCertificateState[stateManager])
    }

    /**
     * Both values are stored before the base entry logic runs.
     */
    override fun onEnter() {
        PreferenceStore.storeValueInDb(
            "SDK_STATES",
            "SIM_STATE",
            LineResponse2.NOT_READY
        )
        PreferenceStore.storeValueInDb(
            "SIM",
            "CARD_STATUS_INSTALLATION",
            EligibilityStatus.NOT_INITIALIZED
        )
        super.onEnter()
    }
}
