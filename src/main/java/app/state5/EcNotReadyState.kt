/*
 * Implements a card state that rejects every request by calling the caller's callback with
 * UNAUTHORIZED_OPERATION and ILLEGAL_STATE, and never changes state itself. On entry it writes
 * NOT_READY under SDK_STATES/EC_STATE and NOT_INITIALIZED under
 * EXTERNAL_CARD/CARD_STATUS_INSTALLATION, then runs the base onEnter. The local-operation and
 * remote-offer requests log a line before they are rejected.
 */
package app.state5

import app.applet.StateManager
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import app.cardstate.AbstractCardState
import app.cardstate.CardStateContract
import com.cysafen.sdk.ugap.common.entrypoint.LineResponse2
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import app.sdkutils.SingletonHolder
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import nfc.read.ReadParameters

/**
 * The constructor is private, so instances come only from the companion's get(stateManager), which
 * SingletonHolder builds from the constructor reference.
 */
class EcNotReadyState private constructor(stateManager: StateManager) :
    AbstractCardState(), CardStateContract {


    init {
        // Points the inherited stateManager field at the manager that owns this state.
        this.stateManager = stateManager
    }

    companion object : SingletonHolder<EcNotReadyState, StateManager>(::EcNotReadyState)

    override fun getCardStatus(callback: oo.GetAppletCallback) {
        // Always fail, EC is not ready
        callback.onResult(
            EntryPoint.UNAUTHORIZED_OPERATION,
            EntryPointCallback.ILLEGAL_STATE
        )
    }

    override fun setApplet(
        params: SetAppletParameters,
        callback: SetAppletCallback
    ) {
        // Always fail, EC is not ready
        callback.onResult(
            EntryPoint.UNAUTHORIZED_OPERATION,
            EntryPointCallback.ILLEGAL_STATE
        )
    }

    override fun startLocalOperation(params: ReadParameters, callback: app.reading.ReadCallback) {
        // Always fail, EC is not ready
        EventReporter.logMessage("startLocalOperation in State $this")
        callback.onResult(
            EntryPoint.UNAUTHORIZED_OPERATION,
            EntryPointCallback.ILLEGAL_STATE
        )
    }

    override fun retrieveRemoteOffer(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        // Always fail, EC is not ready
        EventReporter.logMessage("retrieveRemoteContent in State $this")
        callback.onResult(
            EntryPoint.UNAUTHORIZED_OPERATION,
            EntryPointCallback.ILLEGAL_STATE
        )
    }

    /**
     * Left empty, so nothing in this class ever moves the manager out of this state; only a
     * transition started elsewhere leaves it.
     */
    override fun updateState() {
        // Nothing to execute
    }

    override fun onEnter() {
        // Store in preferences SDK support state

        PreferenceStore.storeValue(
            "SDK_STATES",
            "EC_STATE",
            LineResponse2.NOT_READY
        )

        PreferenceStore.storeValue(
            "EXTERNAL_CARD",
            "CARD_STATUS_INSTALLATION",
            EligibilityStatus.NOT_INITIALIZED
        )

        // The base onEnter runs after both preference writes, so anything it triggers already sees
        // the NOT_READY values.
        super.onEnter()
    }
}
