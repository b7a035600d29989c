/*
 * Reports and switches which source card operations use: ESE, SIM or HCE. The choice is kept in
 * three boolean VALIDATION_MODE preferences, keyed "ESE", "SIM" and "HCE". getCardStatus reads
 * these flags. On success, setApplet rewrites them so that the chosen source is true and the other
 * two are false. ESE and SIM are chosen through a Melrodex instance lookup, whose results arrive
 * in the two nested ServiceManagerCallback classes. HCE goes through HceManager and the
 * companion's private handlers. Local reads and remote offers are not served here: the state
 * switches the StateManager to another state and re-issues the call.
 */
package app.applet.state

import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import app.cardstate.AbstractCardState
import app.cardstate.CardStateContract
import app.hce.HceManager
import com.cysafen.sdk.ugap.configure.model.Config
import app.nfc.errors.MelrodexManager2
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import app.prefs.PreferenceStore
import app.reading.ReadCallback
import app.sdkutils.EventReporter
import app.sdkutils.SingletonHolder
import app.state4.AppState
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.ServiceManagerCallback
import com.melrodex.nfclib.WayTapManager
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.MelrodexError
import nfc.read.ReadParameters

class AppletSelectionState(stateManager: StateManager) : AbstractCardState(),
    CardStateContract {
    /**
     * stateManager is a property inherited from AbstractCardState; it is assigned here so that
     * every transition in this class can reach the manager.
     */
    init {
        this.stateManager = stateManager
    }

    /**
     * Gives the accessor AppletSelectionState[stateManager], built from the constructor reference,
     * which the other states use for their transitions. It also holds the handlers that turn
     * HceManager results into GetAppletCallback and SetAppletCallback reports.
     */
    companion object :
        SingletonHolder<AppletSelectionState, StateManager>(::AppletSelectionState) {

        /**
         * Runs when HceManager.checkStatus succeeds, and the outcome rests on the stored HCE flag
         * rather than on status. HCE together with ESE or SIM reports
         * MULTIPLE_ACTIVE_APPLET_FOUND. HCE alone reports SourceType.HCE through onStatus. An
         * unset HCE flag reports NO_ACTIVE_APPLET_FOUND. For example, eseMode=false, simMode=false
         * and HCE=true gives onStatus(HCE).
         */
        private fun onActiveAppletChecked(eseMode: Boolean, simMode: Boolean, callback: GetAppletCallback, status: StatusAndCause){
            val hceMode = PreferenceStore.getBooleanInDb(
                "HCE", "VALIDATION_MODE", false
            )
            if ((eseMode || simMode) && hceMode){
                callback.onResult(EntryPoint.GET_APPLET_ERROR, EntryPointCallback.MULTIPLE_ACTIVE_APPLET_FOUND)
            }else{
                if(hceMode){
                    callback.onStatus(SourceType.HCE)
                } else {
                    callback.onResult(EntryPoint.GET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND)
                }
            }
        }

        /**
         * Any checkStatus error, whatever its status, becomes NO_ACTIVE_APPLET_FOUND, the same
         * cause that an unset HCE flag gives.
         */
        private fun onNoActiveApplet(callback: GetAppletCallback, status: StatusAndCause){
            callback.onResult(EntryPoint.GET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND)
        }

        /**
         * Writes all three flags so that HCE is the only true one. getCardStatus checks ESE and
         * SIM first, so leaving either of them true would hide the HCE choice. onSuccess is called
         * after the three writes are issued.
         */
        private fun onHceActivated(callback: SetAppletCallback, status: EligibilityStatus){
            PreferenceStore.storeValueInDb(
                "HCE", "VALIDATION_MODE", true
            )
            PreferenceStore.storeValueInDb(
                "SIM", "VALIDATION_MODE", false
            )
            PreferenceStore.storeValueInDb(
                "ESE", "VALIDATION_MODE", false
            )
            callback.onSuccess()
        }

        /**
         * Logs the status name and the cause, then passes HceManager's cause on unchanged under
         * SET_APPLET_ERROR. No flag is written, so the previously stored mode stays.
         */
        private fun onSetAppletError(callback: SetAppletCallback, status: EligibilityStatus, cause: EntryPointCallback){
            EventReporter.logMessage("Set Active Applet HCE (setValidationMode), status : ${status.name} and cause ${cause}")
            callback.onResult(EntryPoint.SET_APPLET_ERROR, cause)
        }

    }

    /**
     * Answers with the first stored flag that is true, in the order ESE, SIM, then HCE; for
     * example, ESE=true and SIM=true reports SourceType.ESE. HceManager is asked only when both
     * ESE and SIM are false. AppletState.context must then be non-null, or the !! throws
     * NullPointerException.
     */
    override fun getCardStatus(
        callback: GetAppletCallback
    ) {
        val eseMode = PreferenceStore.getBooleanInDb(
            "ESE", "VALIDATION_MODE", false
        )
        val simMode = PreferenceStore.getBooleanInDb(
            "SIM", "VALIDATION_MODE", false
        )
        if (eseMode) {
            callback.onStatus(SourceType.ESE)
            return
        }
        if(simMode){
            callback.onStatus(SourceType.SIM)
            return
        }
        HceManager[AppState.context!!].checkStatus(
            onSuccess =  {
                status -> onActiveAppletChecked(eseMode, simMode,callback, status)
            },
            onError = {
                    status ->  onNoActiveApplet(callback, status)
            }
        )

    }

    /**
     * A source that isSourceInitialized rejects gets UNAUTHORIZED_OPERATION/NOT_INITIALIZED before
     * any NFC call or preference write. Otherwise the method dispatches on sourceType. Success
     * ends with the chosen source's flag true and the other two false. Every failure reports
     * SET_APPLET_ERROR and stores nothing.
     */
    override fun setApplet(
        params: SetAppletParameters,
        callback: SetAppletCallback
    ) {

        if (!isSourceInitialized(params.sourceType)) {
            callback.onResult(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NOT_INITIALIZED
            )
            return
        }

        // Built from the application context, MelrodexManager2.serviceNfcId and the
        // MELRODEX_PREPROD config value; AppState.context must be non-null here.
        val melrodexManager = WayTapManager(
            AppState.context!!,
            MelrodexManager2.serviceNfcId,
            Config.getBoolean(Config.ConfigName.MELRODEX_PREPROD)
        )

        when (params.sourceType) {
            // ESE and SIM run the same instance lookup; only the callback class differs, and it
            // decides which SeType is accepted.
            SourceType.ESE -> {
                melrodexManager.retrieveInstances(
                    EseServiceCallback(
                        callback
                    )
                )
            }

            SourceType.SIM -> {
                 melrodexManager.retrieveInstances(
                    SimServiceCallback(
                        callback
                    )
                )
            }

            SourceType.HCE -> {
                // Only HCE goes through HceManager; ESE and SIM go through the Melrodex instance
                // lookup.
                HceManager[AppState.context!!].setValidationMode(
                    isValidationMode = true,
                    onSuccess =  {
                        p1  -> onHceActivated(
                        callback,p1 )
                    },
                    onError = {
                        p1, p2 ->  onSetAppletError(callback,p1 ,p2)
                    }
                )
            }
        }
    }

    /**
     * Not served in this state. The second line reads stateManager.state, so it reaches IdleState
     * only because transitionTo runs first.
     */
    override fun startLocalOperation(
        params: ReadParameters,
        callback: ReadCallback
    ) {
        stateManager.transitionTo(IdleState[stateManager])
        stateManager.state.startLocalOperation(params, callback)
    }

    /**
     * Same hand-off as startLocalOperation, but to RemoteOfferState, which does the initialization
     * check and runs the retrieve flow.
     */
    override fun retrieveRemoteOffer(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        stateManager.transitionTo(RemoteOfferState[stateManager])
        stateManager.state.retrieveRemoteOffer(params, callback)
    }

    override fun updateState() {
        // Installs a newly constructed instance rather than the one reached through
        // AppletSelectionState[stateManager].
        stateManager.setState(AppletSelectionState(stateManager))
    }

    /**
     * Makes the first returned ESE instance the default and stores ESE as the sole mode.
     */
    private class EseServiceCallback(private val callback: SetAppletCallback) : ServiceManagerCallback() {
        /**
         * Every failure hook in this class reports SET_APPLET_ERROR with NO_ACTIVE_APPLET_FOUND,
         * whatever MelrodexError it carries. The error detail is dropped and no preference
         * changes.
         */
        override fun onNfcNotEnabled() { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }

        override fun onMissingPermission() { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }

        override fun onAgentMissing(p0: MelrodexError?) { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }

        override fun onDeviceNotCompatible(p0: MelrodexError?) { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }

        override fun onServiceInstallable() { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }

        override fun onMmiMisconfigured(p0: MelrodexError?) { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }

        override fun onTemporaryFailure(p0: MelrodexError?) { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }

        override fun onConnectivityIssue(p0: MelrodexError?) { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }
        override fun onSuccess(p0: MutableList<MelrodexServiceInstance>?) {
            EventReporter.logMessage("Melrodex onSuccess")
            // A null or ESE-less list stores nothing and reports SET_APPLET_ERROR. Only the first
            // ESE instance is made the default.
            val instance = p0?.firstOrNull { it.se.type == SeType.ESE }
            if (instance == null) {
                callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND)
                return
            }
            instance.let {
                if (it.se.type == SeType.ESE) {
                    // setAsDefault runs first, then the three flag writes, then onSuccess. A
                    // caller reacting to onSuccess therefore acts after the writes have been
                    // issued.
                    it.setAsDefault()
                    PreferenceStore.storeValueInDb(
                        "ESE", "VALIDATION_MODE", true
                    )
                    PreferenceStore.storeValueInDb(
                        "HCE", "VALIDATION_MODE", false
                    )
                    PreferenceStore.storeValueInDb(
                        "SIM", "VALIDATION_MODE", false
                    )
                    callback.onSuccess()
                }
            }
        }

    }

    /**
     * Mirrors EseServiceCallback for SIM. It takes the first SIM instance, makes it the default
     * and stores SIM as the only true mode. Each failure hook reports SET_APPLET_ERROR with
     * NO_ACTIVE_APPLET_FOUND and drops the MelrodexError.
     */
    private class SimServiceCallback(private val callback: SetAppletCallback) : ServiceManagerCallback() {
        override fun onNfcNotEnabled() { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }

        override fun onMissingPermission() { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }

        override fun onAgentMissing(p0: MelrodexError?) { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }

        override fun onDeviceNotCompatible(p0: MelrodexError?) { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }

        override fun onServiceInstallable() { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }

        override fun onMmiMisconfigured(p0: MelrodexError?) { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }

        override fun onTemporaryFailure(p0: MelrodexError?) { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }

        override fun onConnectivityIssue(p0: MelrodexError?) { callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND) }
        override fun onSuccess(p0: MutableList<MelrodexServiceInstance>?) {
            EventReporter.logMessage("Melrodex onSuccess")
            // A null or SIM-less list stores nothing and reports SET_APPLET_ERROR. Only the first
            // SIM instance is made the default.
            val instance = p0?.firstOrNull { it.se.type == SeType.SIM }
            if (instance == null) {
                callback.onResult(EntryPoint.SET_APPLET_ERROR, EntryPointCallback.NO_ACTIVE_APPLET_FOUND)
                return
            }
            instance.let {
                if (it.se.type == SeType.SIM) {
                    it.setAsDefault()
                    // With SIM true and ESE false, a later getCardStatus stops at its SIM check.
                    // HCE is cleared as well, so the HceManager path is never reached while SIM is
                    // selected.
                    PreferenceStore.storeValueInDb(
                        "SIM", "VALIDATION_MODE", true
                    )
                    PreferenceStore.storeValueInDb(
                        "ESE", "VALIDATION_MODE", false
                    )
                    PreferenceStore.storeValueInDb(
                        "HCE", "VALIDATION_MODE", false
                    )
                    callback.onSuccess()
                }
            }
        }

    }
}
