/*
 * Acts as the SDK-level ready state and splits work across four per-source state managers (HCE,
 * external card, eSE, SIM), each keyed by a tag constant. Requests that carry a sourceType are
 * sent to the matching manager, and unknown types are dropped. On entering, it pushes the ready
 * card states into the SDK-level manager. It then starts an eligibility check, which sets the
 * external-card manager's state and reports readiness through the listener in ContextProvider.
 * Instances come from the companion SingletonHolder, built from the SDK-level StateManager.
 */
package com.cysafen.sdk.ugap.states

import android.os.IBinder

import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.util.SingletonHolder
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.eligibility.callback.CheckEligibilityCallback
import com.cysafen.sdk.ugap.eligibility.flow.FlowCheckEligiblitySdk
import com.cysafen.sdk.ugap.eligibility.params.EligibilityParameters
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.states.callback.Callback
import com.cysafen.sdk.ugap.states.card.StateECNotReady
import com.cysafen.sdk.ugap.states.card.StateECReady
import com.cysafen.sdk.ugap.states.card.StateESENotReady
import com.cysafen.sdk.ugap.states.card.StateESEReady
import com.cysafen.sdk.ugap.states.card.StateHCENotReady
import com.cysafen.sdk.ugap.states.card.StateHCEReady
import com.cysafen.sdk.ugap.states.card.StateSIMNotReady
import com.cysafen.sdk.ugap.states.card.StateSIMReady
import com.cysafen.sdk.ugap.states.operations.StateActiveApplet

/**
 * The constructor is private, so instances are only created through the companion holder.
 */
class StateSDKReady private constructor(stateManager: StateManager) : AbstractState()
    , State {

    /**
     * Kotlin runs initializers in textual order, so the inherited stateManager is assigned before
     * the properties below are evaluated.
     */
    init {
        this.stateManager = stateManager
    }

    /**
     * Each stored state is read from the SDK_STATES store under its source's key. When nothing is
     * stored, it falls back to NOT_READY.
     */
    val hceStoredState = DbManager.getObject(
        States.SDK_STATES.name,
        DbKey.HCE_STATE.name,
        States::class.java,
        States.NOT_READY
    ) as States
    val eseStoredState = DbManager.getObject(
        States.SDK_STATES.name,
        DbKey.ESE_STATE.name,
        States::class.java,
        States.NOT_READY
    ) as States
    val simStoredState = DbManager.getObject(
        States.SDK_STATES.name,
        DbKey.SIM_STATE.name,
        States::class.java,
        States.NOT_READY
    ) as States
    val ecStoredState = DbManager.getObject(
        States.SDK_STATES.name,
        DbKey.EC_STATE.name,
        States::class.java,
        States.NOT_READY
    ) as States

    /**
     * Each source gets its own manager, created in the init block below. The managers are separate
     * from the SDK-level stateManager.
     */
    var ecStateManager: StateManager
    var hceStateManager: StateManager
    var eseStateManager: StateManager
    var simStateManager: StateManager

    /**
     * Both maps are built once and keyed by the same four tags, so a tag finds a source's manager
     * and its start state.
     */
    val stateManagers: Map<String, StateManager>
    val startStates: Map<String, AbstractState>

    init {
        ecStateManager = StateManager()
        hceStateManager = StateManager()
        eseStateManager = StateManager()
        simStateManager = StateManager()

        stateManagers = mapOf(
                hceTag to hceStateManager
                , ecTag to ecStateManager
                , eseTag to eseStateManager
                , simTag to simStateManager
        )

        // Each NotReady start state is bound to its own source's manager, not to the SDK-level
        // manager.
        startStates = mapOf(
                hceTag to StateHCENotReady.getInstance(hceStateManager)
                , ecTag to StateECNotReady.getInstance(ecStateManager)
                , eseTag to StateESENotReady.getInstance(eseStateManager)
                , simTag to StateSIMNotReady.getInstance(simStateManager)
        )
    }

    override fun enter() {
        super.enter()

        // These four updates go to the SDK-level manager, in the order EC, eSE, SIM, HCE. The
        // per-source managers are not touched here.
        stateManager.updateCurrentState(StateECReady.getInstance(stateManager))
        stateManager.updateCurrentState(StateESEReady.getInstance(stateManager))
        stateManager.updateCurrentState(StateSIMReady.getInstance(stateManager))
        stateManager.updateCurrentState(StateHCEReady.getInstance(stateManager))

        // The check runs through callbacks, so enter returns before readiness is reported.
        FlowCheckEligiblitySdk.start(EligibilityParameters(), object : CheckEligibilityCallback {
            override fun onEnded(status: MutableMap<Any?, Any?>?) {
                UGAPLogger.info("onEnded eli $status")
                // The cast is unchecked and sits outside the try block. A null status throws here,
                // and neither readiness report below is sent.
                status as Map<SourceType, StatusReport>

                // If the map has no EXTERNAL_CARD entry, !! throws. The catch then sets EC to
                // NotReady and reports readiness as on the other eligibility results.
                try {
                    // ELIGIBLE moves the external-card manager to ready and NOT_ELIGIBLE moves it
                    // to not ready. Any other value leaves its state unchanged.
                    status[SourceType.EXTERNAL_CARD]!!.eli.let {
                        when (it) {
                            Status.ELIGIBLE -> ecStateManager.updateCurrentState(
                                    StateECReady.getInstance(ecStateManager)
                            )
                            Status.NOT_ELIGIBLE -> ecStateManager.updateCurrentState(
                                    StateECNotReady.getInstance(ecStateManager)
                            )
                            else -> {}
                        }
                    }

                    // Readiness is reported as OK whatever the external-card result, but only
                    // after that manager has been updated.
                    ContextProvider.sdkReadinessListener?.onSdkReady(Failure.OK)
                } catch (e: Exception) {
                    UGAPLogger.info("onEnded eli failed $e")
                    ecStateManager.updateCurrentState(StateECNotReady.getInstance(ecStateManager))
                    ContextProvider.sdkReadinessListener?.onSdkReady(Failure.OK)
                }
            }

            override fun onStarted() {
                println("onStarted eli")
            }

            // A timeout reports Failure.TIMEOUT and leaves every per-source manager as it was.
            override fun onTimeOut() {
                println("onTimeOut eli")
                ContextProvider.sdkReadinessListener?.onSdkReady(Failure.TIMEOUT)
            }

            // The failure is passed on as received, even if null, and the cause is dropped.
            override fun onError(failure: Failure?, cause: Cause?) {
                ContextProvider.sdkReadinessListener?.onSdkReady(failure)
            }

            // The callback interface requires asBinder, but this object supplies no IBinder.
            override fun asBinder(): IBinder? {
                return null
            }
        })
    }

    /**
     * Routing depends only on params.sourceType. An unmatched type does nothing and never invokes
     * the callback.
     */
    override fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        when (params.sourceType) {
            SourceType.HCE -> hceStateManager.setActiveApplet(params, callback)
            SourceType.ESE -> eseStateManager.setActiveApplet(params, callback)
            SourceType.SIM -> simStateManager.setActiveApplet(params, callback)
            SourceType.EXTERNAL_CARD -> ecStateManager.setActiveApplet(params, callback)
            else -> {}
        }
    }

    /**
     * This call is not routed by source. It goes to StateActiveApplet bound to the SDK-level
     * manager.
     */
    override fun getActiveApplet(callback: GetAppletCallback) {
        StateActiveApplet.getInstance(stateManager).getActiveApplet(callback)
    }

    /**
     * The ESE, SIM and external-card branches pass savCode through unchanged to the matching
     * manager.
     */
    override fun startRemoteOperation(operationParameters: OperationParameters, callback: OperationCallback, savCode: String?) {
        when (operationParameters.sourceType) {
            SourceType.HCE -> TODO()
            SourceType.ESE -> eseStateManager.startRemoteOperation(operationParameters, callback, savCode)
            SourceType.SIM -> simStateManager.startRemoteOperation(operationParameters, callback, savCode)
            SourceType.EXTERNAL_CARD -> ecStateManager.startRemoteOperation(operationParameters, callback, savCode)
            else -> {}
        }
    }

    /**
     * Routing follows the same pattern as setActiveApplet, and an unknown source leaves the
     * callback uncalled.
     */
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        when (params.sourceType) {
            SourceType.HCE -> hceStateManager.startLocalOperation(params, callback)
            SourceType.ESE -> eseStateManager.startLocalOperation(params, callback)
            SourceType.SIM -> simStateManager.startLocalOperation(params, callback)
            SourceType.EXTERNAL_CARD -> ecStateManager.startLocalOperation(params, callback)
            else -> {}
        }
    }

    /**
     * Each source's manager handles its own remote content request.
     */
    override fun retrieveRemoteContent(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        when (params.sourceType) {
            SourceType.HCE -> hceStateManager.retrieveRemoteContent(params, callback)
            SourceType.ESE -> eseStateManager.retrieveRemoteContent(params, callback)
            SourceType.SIM -> simStateManager.retrieveRemoteContent(params, callback)
            SourceType.EXTERNAL_CARD -> ecStateManager.retrieveRemoteContent(params, callback)
            else -> {}
        }
    }

    /**
     * The method only logs, and the callback is never invoked.
     */
    override fun userSelectsSE(callback: Callback) {
        println("Local operation not available in that state")
    }

    /**
     * As with userSelectsSE, the method only logs and never invokes the callback.
     */
    override fun userSelectsHCE(callback: Callback) {
        println("Local operation not available in that state")
    }

    /**
     * This assigns currentState on the SDK-level manager directly instead of calling
     * updateCurrentState, and the HCE manager is left as it was.
     */
    override fun onHCEDiscovered() {
        stateManager.currentState = StateHCEReady.getInstance(stateManager)
    }

    override fun onSEDiscovered() {
        // Only the eSE manager is moved to ready; the SDK-level manager is not changed.
        eseStateManager.updateCurrentState(StateESEReady.getInstance(eseStateManager))
    }

    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) {
        // Not used here neither updating the internal state.
    }

    override fun onUpdateFirebaseToken(token: String?) {

    }

    override fun toString(): String {
        return "State SDKReady"
    }

    /**
     * The holder takes the constructor reference, and getInstance(stateManager) is how callers
     * obtain the state.
     */
    companion object : SingletonHolder<StateSDKReady, StateManager>(::StateSDKReady)

}
