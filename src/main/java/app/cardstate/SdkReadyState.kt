/*
 * Acts as the card state reached once the SDK is ready. Applet, read and remote-offer requests are
 * routed to one of four per-source StateManager handlers, picked by the request's SourceType. On
 * entry it moves the shared stateManager through the ready states and starts an eligibility check.
 * The eligibility callback then sets the external-card handler from the EXTERNAL_CARD report and
 * reports the outcome to AppState.store, or reports a fatal error or timeout instead.
 */
package app.cardstate

import android.os.IBinder
import app.applet.state.AppletSelectionState
import app.prefs.PreferenceStore
import app.reading.ReadCallback
import nfc.read.ReadParameters
import app.sdkutils.EventReporter
import app.sdkutils.SingletonHolder
import app.state4.AppState
import app.state5.EcNotReadyState
import app.state5.EcReadyState
import app.state5.EseNotReadyState
import app.state5.EseReadyState
import app.state5.HceNotReadyState
import app.state5.HceReadyState
import app.state5.NotReadyState
import app.state5.ReadyState
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityResult
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.LineResponse2
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import entrypoint.EligibilityEntryPoint
import flowcheck.EligibilitySdkService
import kp.EligibilityCallback
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback

internal class SdkReadyState private constructor(
    stateManager: StateManager,
) : AbstractCardState(), CardStateContract {

    /**
     * Each stored line state is read once, at construction, from the SDK_STATES store, with
     * LineResponse2.NOT_READY as the default.
     */
    private val hceState: LineResponse2 =
        PreferenceStore.getObjectInDb(
            "SDK_STATES",
            "HCE_STATE",
            LineResponse2::class.java,
            LineResponse2.NOT_READY
        )
    private val eseState: LineResponse2 =
        PreferenceStore.getObjectInDb(
            "SDK_STATES",
            "ESE_STATE",
            LineResponse2::class.java,
            LineResponse2.NOT_READY
        )
    private val simState: LineResponse2 =
        PreferenceStore.getObjectInDb(
            "SDK_STATES",
            "SIM_STATE",
            LineResponse2::class.java,
            LineResponse2.NOT_READY
        )
    private val ecState: LineResponse2 =
        PreferenceStore.getObjectInDb(
            "SDK_STATES",
            "EC_STATE",
            LineResponse2::class.java,
            LineResponse2.NOT_READY
        )

    /**
     * Kotlin runs this block and the property initializers below in declaration order, so
     * stateManager is set before the handlers and maps are built.
     */
    init {
        this.stateManager = stateManager
    }

    /**
     * Each source gets its own handler, separate from the shared stateManager; the eligibility
     * callback and updateState also change the external-card and eSE handlers directly.
     */
    val externalCardHandler = StateManager()
    private val hceHandler = StateManager()
    val eseHandler = StateManager()
    private val simHandler = StateManager()

    private val handlersByKey: Map<String, StateManager> =
        mapOf(
            "HCE" to hceHandler,
            "EC" to externalCardHandler,
            "SE" to eseHandler,
            "SIM" to simHandler,
        )

    /**
     * This map must stay declared after the four handlers: initializers run top to bottom, and an
     * earlier position would pass handlers that are not yet set.
     */
    private val stateByKey: Map<String, AbstractCardState> =
        mapOf(
            "HCE" to HceNotReadyState.create(hceHandler),
            "EC" to EcNotReadyState.create(externalCardHandler),
            "SE" to EseNotReadyState.create(eseHandler),
            "SIM" to NotReadyState.create(simHandler),
        )

    override fun getCardStatus(callback: GetAppletCallback) {
        AppletSelectionState.create(stateManager).getCardStatus(callback)
    }

    override fun setApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        // Routing is by sourceType alone, so an ESE request reaches only eseHandler;
        // startLocalOperation and retrieveRemoteOffer route the same way.
        when (params.sourceType) {
            SourceType.EXTERNAL_CARD -> externalCardHandler.setAppletParameters(params, callback)
            SourceType.ESE -> eseHandler.setAppletParameters(params, callback)
            SourceType.SIM -> simHandler.setAppletParameters(params, callback)
            SourceType.HCE -> hceHandler.setAppletParameters(params, callback)
        }
    }

    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        when (params.sourceType) {
            SourceType.EXTERNAL_CARD -> externalCardHandler.sendCommand(params, callback)
            SourceType.ESE -> eseHandler.sendCommand(params, callback)
            SourceType.SIM -> simHandler.sendCommand(params, callback)
            SourceType.HCE -> hceHandler.sendCommand(params, callback)
        }
    }

    override fun retrieveRemoteOffer(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback,
    ) {
        when (params.sourceType) {
            SourceType.EXTERNAL_CARD -> externalCardHandler.retrieveOffer(params, callback)
            SourceType.ESE -> eseHandler.retrieveOffer(params, callback)
            SourceType.SIM -> simHandler.retrieveOffer(params, callback)
            SourceType.HCE -> hceHandler.retrieveOffer(params, callback)
        }
    }

    override fun onEnter() {
        super.onEnter()
        // The four transitions go to the shared stateManager one after another, so the HCE ready
        // state is the last one requested.
        stateManager.transitionTo(EcReadyState.create(stateManager))
        stateManager.transitionTo(EseReadyState.create(stateManager))
        stateManager.transitionTo(ReadyState.create(stateManager))
        stateManager.transitionTo(HceReadyState.create(stateManager))

        EligibilitySdkService.bindSdk(
            EligibilityEntryPoint(),
            object : EligibilityCallback {
                override fun onStarted() {
                    println("onStarted eli")
                }

                override fun onEnded(status: Map<Any?, Any?>?) {
                    EventReporter.logMessage("onEnded eli $status")
                    @Suppress("UNCHECKED_CAST")
                    val reports = status as Map<SourceType, StatusReport>
                    try {
                        // A missing EXTERNAL_CARD entry makes !! throw, and the catch sets
                        // not-ready without calling onSdkReady. Any result other than ELIGIBLE or
                        // NOT_ELIGIBLE leaves the handler unchanged but still reports OK.
                        when (reports[SourceType.EXTERNAL_CARD]!!.eli) {
                            EligibilityResult.ELIGIBLE ->
                                externalCardHandler.transitionTo(EcReadyState.create(externalCardHandler))

                            EligibilityResult.NOT_ELIGIBLE ->
                                externalCardHandler.transitionTo(EcNotReadyState.create(externalCardHandler))

                            else -> {}
                        }

                        // This runs only if the switch above did not throw, so OK is reported even
                        // when the card is not eligible.
                        AppState.store?.onSdkReady(EntryPoint.OK)
                    } catch (e: Exception) {
                        // Any exception in the try, including one thrown by onSdkReady, leaves the
                        // external card not ready.
                        externalCardHandler.transitionTo(EcNotReadyState.create(externalCardHandler))
                    }
                }

                override fun onFatalError(failure: EntryPoint?, cause: EntryPointCallback?) {
                    // The failure is passed through unchanged, possibly null; when no store is
                    // set, nothing is reported.
                    AppState.store?.onSdkReady(failure)
                }

                override fun asBinder(): IBinder? = null

                override fun onTimeOut() {
                    println("onTimeOut eli")
                    AppState.store?.onSdkReady(EntryPoint.TIMEOUT)
                }
            }
        )
    }

    override fun updateState() {
        // Only the eSE handler is moved, always to ready, without reading eseState or any
        // eligibility result.
        eseHandler.transitionTo(EseReadyState.create(eseHandler))
    }

    override fun toString(): String = "State SDKReady"

    /**
     * The constructor is private, so instances come through this holder, which receives the
     * constructor reference.
     */
    companion object FACTORY : SingletonHolder<SdkReadyState, StateManager>(::SdkReadyState)
}
