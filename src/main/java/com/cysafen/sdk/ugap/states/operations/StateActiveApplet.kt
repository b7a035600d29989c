/*
 * Holds the active-applet state of a state machine driven by StateManager. setActiveApplet chooses
 * a source (SIM or ESE through a WayTapManager instance lookup, HCE through HCEService) and
 * records the choice as VALIDATION_MODE flags in DbManager, one per source. getActiveApplet reads
 * those flags back, checking ESE and SIM first and consulting HCEService only when neither is set.
 * Local reads and remote offer retrieval switch StateManager to another state and forward the same
 * call to it, while remote operations are refused here. Outside code reaches the state through the
 * companion's SingletonHolder.
 */
package com.cysafen.sdk.ugap.states.operations

import android.os.RemoteException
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
import com.cysafen.sdk.ugap.common.util.SingletonHolder
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.hid.hce.service.HCEService
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.states.AbstractState
import com.cysafen.sdk.ugap.states.State
import com.cysafen.sdk.ugap.states.callback.Callback
import com.cysafen.sdk.ugap.melrodex.uicc.service.MelrodexInstallationManager
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.ServiceManagerCallback
import com.melrodex.nfclib.WayTapManager
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.MelrodexError

/**
 * The private constructor means code outside this class gets an instance only through the
 * companion holder, while the discovery callbacks below construct new instances directly.
 */
internal class StateActiveApplet private constructor(stateManager: StateManager) : AbstractState(), State {
    init {
        // stateManager is inherited from AbstractState and is set here because the constructor
        // parameter is not a property; every transition method below reads it.
        this.stateManager = stateManager
    }

    @Throws(RemoteException::class)
    override fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {
        // The same guard applies to all three source types. It rejects the call before any Melrodex
        // or HCE object is created.
        if (!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
            return
        }
        // The not-null assertion throws before any callback fires if ContextProvider has no
        // application context yet.
        val applicationId = ContextProvider.applicationContext!!
        val sdkId = MelrodexInstallationManager.serviceNfcId
        val isPrePro = Config.getBoolean(Config.ConfigName.MELRODEX_PREPROD)
        // A new WayTapManager is built on every call from the context, the service id and the
        // pre-production flag from Config. Only the SIM and ESE branches use it, although it is
        // also built when the source is HCE.
        val mWayTapManager = WayTapManager(applicationId, sdkId, isPrePro)
        when (params.sourceType) {
            SourceType.SIM -> {
                // retrieveInstances reports back asynchronously, so setActiveApplet returns before
                // the caller's callback is invoked.
                mWayTapManager.retrieveInstances(object : ServiceManagerCallback() {
                    override fun onSuccess(instances: List<MelrodexServiceInstance>?) {
                        UGAPLogger.info("Melrodex onSuccess")
                        // A null instance list is treated as empty, so the loop is skipped and the
                        // call ends with NO_ACTIVE_APPLET_FOUND.
                        for (instance in instances ?: emptyList<MelrodexServiceInstance>()) {
                            val seType = instance.se.type
                            // The first SIM-backed instance wins. For instances typed [ESE, SIM,
                            // SIM], the second is set as default and the early return means the
                            // third is never examined and the error below is not reached.
                            if (seType == SeType.SIM) {
                                instance.setAsDefault()
                                // The three writes keep exactly one VALIDATION_MODE flag true,
                                // which is what getActiveApplet relies on to pick a single source.
                                DbManager.storeValue(SourceType.SIM.name, DbKey.VALIDATION_MODE.name, true)
                                DbManager.storeValue(SourceType.ESE.name, DbKey.VALIDATION_MODE.name, false)
                                DbManager.storeValue(SourceType.HCE.name, DbKey.VALIDATION_MODE.name, false)
                                callback.onSuccess()
                                return
                            }
                        }
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    // Every non-success outcome from the service is reported as the same
                    // SET_APPLET_ERROR and NO_ACTIVE_APPLET_FOUND pair, and the MelrodexError
                    // argument is not passed on. The stored flags are left unchanged, so the
                    // previously recorded source stays active.
                    override fun onTemporaryFailure(Error: MelrodexError?) {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    override fun onMissingPermission() {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    override fun onDeviceNotCompatible(Error: MelrodexError?) {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    override fun onNfcNotEnabled() {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    override fun onMmiMisconfigured(Error: MelrodexError?) {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    override fun onAgentMissing(Error: MelrodexError?) {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    override fun onServiceInstallable() {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    override fun onConnectivityIssue(Error: MelrodexError?) {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }
                })
            }
            // Mirrors the SIM branch, but it matches instances whose secure element type is ESE
            // and marks ESE as the one true flag.
            SourceType.ESE -> {
                mWayTapManager.retrieveInstances(object : ServiceManagerCallback() {
                    override fun onSuccess(instances: List<MelrodexServiceInstance>?) {
                        UGAPLogger.info("Melrodex onSuccess")
                        for (instance in instances ?: emptyList<MelrodexServiceInstance>()) {
                            val seType = instance.se.type
                            // As in the SIM branch, only the first ESE instance is made default,
                            // and the method returns right after reporting success.
                            if (seType == SeType.ESE) {
                                instance.setAsDefault()
                                DbManager.storeValue(SourceType.ESE.name, DbKey.VALIDATION_MODE.name, true)
                                DbManager.storeValue(SourceType.HCE.name, DbKey.VALIDATION_MODE.name, false)
                                DbManager.storeValue(SourceType.SIM.name, DbKey.VALIDATION_MODE.name, false)
                                callback.onSuccess()
                                return
                            }
                        }
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    // Failure handlers here behave the same as in the SIM branch, with one fixed
                    // Failure and Cause pair and no change to the stored flags.
                    override fun onTemporaryFailure(Error: MelrodexError?) {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    override fun onMissingPermission() {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    override fun onDeviceNotCompatible(Error: MelrodexError?) {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    override fun onNfcNotEnabled() {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    override fun onMmiMisconfigured(Error: MelrodexError?) {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    override fun onAgentMissing(Error: MelrodexError?) {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    override fun onServiceInstallable() {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }

                    override fun onConnectivityIssue(Error: MelrodexError?) {
                        callback.onError(Failure.SET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                    }
                })
            }
            SourceType.HCE -> {
                // HCE goes through HCEService instead of Melrodex. The flags are stored only once
                // the service reports success.
                HCEService.getInstance(ContextProvider.applicationContext!!).setValidationMode(true,
                        {
                            // The same one-true, two-false pattern as the SIM and ESE branches,
                            // written only inside the success lambda.
                            DbManager.storeValue(SourceType.HCE.name, DbKey.VALIDATION_MODE.name, true)
                            DbManager.storeValue(SourceType.SIM.name, DbKey.VALIDATION_MODE.name, false)
                            DbManager.storeValue(SourceType.ESE.name, DbKey.VALIDATION_MODE.name, false)
                            callback.onSuccess()
                        },
                        { status, cause ->
                            UGAPLogger.info("Set Active Applet HCE (setValidationMode), status : ${status.name} and cause $cause")
                            // Unlike the other two branches, the cause reported by HCEService is
                            // passed through unchanged. The status is only logged.
                            callback.onError(Failure.SET_APPLET_ERROR, cause)
                        }
                )
            }
            else -> {}
        }
    }

    /**
     * SIM and ESE are answered from the stored flags alone, without querying the secure elements.
     * A missing key reads as false.
     */
    override fun getActiveApplet(callback: GetAppletCallback) {
        val ese = DbManager.getBoolean(SourceType.ESE.name, DbKey.VALIDATION_MODE.name, false)
        val sim = DbManager.getBoolean(SourceType.SIM.name, DbKey.VALIDATION_MODE.name, false)
        // ESE takes precedence. If both the ESE and SIM flags are true, ESE is reported and SIM is
        // never considered.
        if (ese) {
            callback.onSuccess(SourceType.ESE)
            return
        } else if (sim) {
            callback.onSuccess(SourceType.SIM)
            return
        }
        // Reached only when both the ESE and SIM flags are false. The HCE flag is read inside the
        // success lambda, after HCEService has completed its status check.
        HCEService.getInstance(ContextProvider.applicationContext!!).checkHCEStatus({
                val activeApplet = DbManager.getBoolean(SourceType.HCE.name, DbKey.VALIDATION_MODE.name, false)
                if ((ese || sim) && activeApplet) {
                    callback.onError(Failure.GET_APPLET_ERROR, Cause.MULTIPLE_ACTIVE_APPLET_FOUND)
                    return@checkHCEStatus
                }
                // When the HCE flag is true the result is HCE; otherwise no source is recorded as
                // active.
                if (activeApplet) {
                    callback.onSuccess(SourceType.HCE)
                } else {
                    callback.onError(Failure.GET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                }
            },
                {
                    // If the HCE status check fails, the call reports no active applet, whatever
                    // the stored HCE flag says.
                    callback.onError(Failure.GET_APPLET_ERROR, Cause.NO_ACTIVE_APPLET_FOUND)
                }
        )
    }

    @Throws(RemoteException::class)
    override fun startRemoteOperation(operationParameters: OperationParameters, callback: OperationCallback, savCode: String?) {
        // Remote operations are always rejected in this state, and the state is not changed.
        callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.ILLEGAL_STATE)
    }

    @Throws(RemoteException::class)
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        // The state must be switched before re-dispatching. If currentState were still this
        // object, the next line would call this same method again and recurse without end.
        stateManager.updateCurrentState(StateReading.getInstance(stateManager))
        stateManager.currentState.startLocalOperation(params, callback)
    }

    override fun retrieveRemoteContent(params: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        // Same switch-then-forward pattern as startLocalOperation, handing the call to
        // StateBuildingOffer with the same parameters and callback.
        stateManager.updateCurrentState(StateBuildingOffer.getInstance(stateManager))
        stateManager.currentState.retrieveRemoteContent(params, callback)
    }

    override fun onHCEDiscovered() {
        // Replaces the current state with a freshly constructed StateActiveApplet rather than the
        // companion's instance, going through updateCurrentState.
        stateManager.updateCurrentState(StateActiveApplet(stateManager))
    }

    override fun onSEDiscovered() {
        // Installs a fresh StateActiveApplet by assigning currentState directly, without going
        // through updateCurrentState as the other transitions do.
        stateManager.currentState = StateActiveApplet(stateManager)
    }

    /**
     * This and the following overrides do nothing in this state: the events are accepted and
     * ignored, and no callback is invoked.
     */
    override fun onEligibilityPerformed(eligibilityMap: Map<Any, Any>?) {
    }

    override fun onUpdateApiKey(apiKey: String) {
    }

    override fun onUpdateInitFile(pathToFile: String) {
    }

    override fun onUpdateFirebaseToken(token: String?) {
    }

    override fun userSelectsHCE(callback: Callback) {
    }

    override fun userSelectsSE(callback: Callback) {
    }

    /**
     * The companion passes the private constructor to SingletonHolder, so the holder supplies the
     * StateManager when it creates the instance, as other states do through their own getInstance
     * calls.
     */
    companion object: SingletonHolder<StateActiveApplet, StateManager>(::StateActiveApplet)
}
