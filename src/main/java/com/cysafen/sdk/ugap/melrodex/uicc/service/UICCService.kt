/*
 * Wraps a WayTapManager in a single object so callers can check eligibility and installation, send
 * APDU batches, declare and delete service instances, and read the secure element type and device
 * info. Most public operations go through retrieveInstances. It either asks the agent for the
 * service instances or replays the outcome of a lookup made in the last six seconds. It then calls
 * one of four callbacks: success, service installable, agent missing or error. The manager, the
 * instance list and the last error are shared by all calls, and within this object the manager is
 * created only inside retrieveInstances.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.TechnologyPriority
import com.cysafen.sdk.ugap.common.extension.hexStringToByteArray
import com.cysafen.sdk.ugap.common.flow.step.CheckNetworkAvailable
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.configure.exception.MissingConfigurationFieldException
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.get.aom.data.model.Version
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import com.melrodex.nfcagent.Apdu
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.Callback
import com.melrodex.nfclib.ServiceManagerCallback
import com.melrodex.nfclib.WayTapManager
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import com.melrodex.nfclib.response.MelrodexError

import java.util.Calendar
import java.util.Date

object UICCService {

    /**
     * Parsed from hex once, when the object is first used, and passed as the target AID of every
     * sendApdus call.
     */
    internal val ALTETRO_AID = "A0000004040125090101".hexStringToByteArray()
    /**
     * Holds the last failure reported by the agent. It is cleared together with instanceCache on
     * every refresh. While it is set, cached lookups replay this error instead of an instance
     * list.
     */
    private var errorCache: MelrodexError? = null
    /**
     * Starts as null and is reset to null on each refresh, before any agent answer.
     */
    private var instanceCache: List<MelrodexServiceInstance>? = null

    /**
     * Stays null until retrieveInstances builds it from the configured service id and preprod
     * flag, so anything that reads it before the first lookup sees null.
     */
    internal var melrodex: WayTapManager? = null

    /**
     * Priority code used when none is stored; getInfo maps it to TechnologyPriority.SE.
     */
    private const val defaultPriority = 2

    /**
     * Returns false both when the agent reports it is unavailable and when no manager has been
     * created yet.
     */
    fun checkAgentInstalled(): Boolean {
        return melrodex?.isAgentAvailable ?: false
    }

    fun checkInstallationOk(
        sourceType: SourceType,
        result: (
            success: Boolean,
            melrodexInstances: List<MelrodexServiceInstance>?,
            melrodexStatus: ServiceNfcInstanceStatus,
            sdkCause: Cause
        ) -> Unit
    ) {
        // The first success argument is a Boolean. It is true on error paths for HCE sources, so
        // callers must read the status and cause as well as the flag.
        UGAPLogger.info("in checkInstallationOk")
        retrieveInstances({ melrodexInstances, _ ->
            UGAPLogger.info("checkInstallationOk -> retrieveInstances -> success")
            // Success with at least one instance reports ACTIVE and hands over the cached list.
            // A lookup with no instances is reported as no instance.
            if (melrodexInstances.isNullOrEmpty()) {
                result(false, null, ServiceNfcInstanceStatus.NO_INSTANCE, Cause.MELRODEX_NO_INSTANCE)
            } else {
                result(true, instanceCache, ServiceNfcInstanceStatus.ACTIVE, Cause.NO_CAUSE)
            }
        }, {
            UGAPLogger.info("checkInstallationOk -> retrieveInstances -> onServiceInstallable")
            result(false, null, ServiceNfcInstanceStatus.NO_INSTANCE, Cause.MELRODEX_NO_INSTANCE)
        }, {
            UGAPLogger.info("checkInstallationOk -> retrieveInstances -> onAgentMissing")
            // An HCE source may run without the agent, so it gets success true with a DELETED
            // status. Every other source gets false with the same status and cause.
            if (sourceType == SourceType.HCE) {
                result(true, null, ServiceNfcInstanceStatus.DELETED, Cause.MELRODEX_AGENT_ERROR)
            } else {
                result(false, null, ServiceNfcInstanceStatus.DELETED, Cause.MELRODEX_AGENT_ERROR)
            }
        }, {
            UGAPLogger.info("checkInstallationOk -> retrieveInstances -> onError (${instanceCache.toString()} / $it)")
            if (sourceType == SourceType.HCE) {
                result(true, null, ServiceNfcInstanceStatus.DELETED, Cause.MELRODEX_SERVER_ERROR)
            } else {
                result(false, null, ServiceNfcInstanceStatus.DELETED, Cause.MELRODEX_SERVER_ERROR)
            }
        })
    }

    /**
     * Given the statuses retrieveInstances produces, only ACTIVE and MULTIPLE_ACTIVE_INSTANCES
     * count as installed here. DELETED does not.
     */
    fun isInstalledForStatus(status: ServiceNfcInstanceStatus): Boolean {
        return status in arrayOf(
            ServiceNfcInstanceStatus.INSTALLED,
            ServiceNfcInstanceStatus.PERSONALIZED,
            ServiceNfcInstanceStatus.ACTIVE,
            ServiceNfcInstanceStatus.MULTIPLE_ACTIVE_INSTANCES
        )
    }

    fun isInstalledForStatus(statusStr: String): Boolean {
        // valueOf throws IllegalArgumentException for any string that is not an exact enum name,
        // so callers must pass a stored enum name unchanged.
        return isInstalledForStatus(ServiceNfcInstanceStatus.valueOf(statusStr))
    }

    fun checkEligibility(
        sourceType: SourceType,
        success: (Status, melrodexInstances: List<MelrodexServiceInstance>?) -> Unit,
        failure: (Status, Cause) -> Unit
    ) {
        // The service id is read before any lookup so that a missing configuration field lands in
        // the catch below as NOT_ELIGIBLE with CONFIGURATION_ERROR.
        try {
            MelrodexInstallationManager.serviceNfcId = Config.getInteger(Config.ConfigName.SERVICE_NFC_ID)!!
            UGAPLogger.info("in checkEligibility With Melrodex - SERVICE_NFC_ID = ${MelrodexInstallationManager.serviceNfcId}")
            // Cases map as follows: an installed status gives success ELIGIBLE with the list. A
            // lookup with no instances gives failure ELIGIBLE with MELRODEX_NO_INSTANCE.
            // Installable gives success ELIGIBLE with a null list. A missing agent gives ELIGIBLE
            // for HCE and NOT_ELIGIBLE otherwise. Any other error gives NOT_ELIGIBLE with
            // NETWORK_ERROR.
            retrieveInstances({ instances, status ->
                if (status != null && isInstalledForStatus(status)) {
                    success(Status.ELIGIBLE, instances)
                } else {
                    failure(Status.ELIGIBLE, Cause.MELRODEX_NO_INSTANCE)
                }
            }, {
                success(Status.ELIGIBLE, null)
            }, {
                if (sourceType == SourceType.HCE) {
                    failure(Status.ELIGIBLE, Cause.MELRODEX_AGENT_ERROR)
                } else {
                    failure(Status.NOT_ELIGIBLE, Cause.MELRODEX_AGENT_ERROR)
                }
            }, { _ ->
                failure(Status.NOT_ELIGIBLE, Cause.NETWORK_ERROR)
            })
        } catch (e: MissingConfigurationFieldException) {
            failure(Status.NOT_ELIGIBLE, Cause.CONFIGURATION_ERROR)
        }
    }

    /**
     * Only refreshes or replays the instance lookup and logs which callback fired. It reports
     * nothing back to the caller.
     */
    fun setDefaultInstanceForService() {
        UGAPLogger.info("in setDefaultInstanceForService")
        retrieveInstances({ _, _ ->
            UGAPLogger.info("setDefaultInstanceForService -> retrieveInstances -> success")
        }, {
            UGAPLogger.info("setDefaultInstanceForService -> retrieveInstances -> onServiceInstallable")
        }, {
            UGAPLogger.info("setDefaultInstanceForService -> retrieveInstances -> onAgentMissing")
        }, {
            UGAPLogger.info("setDefaultInstanceForService -> retrieveInstances -> onError => $it")
        })
    }

    fun setInstanceForService(sourceType: SourceType) {
        UGAPLogger.info("in setInstanceForService")
        retrieveInstances({ _, _ ->
            UGAPLogger.info("setInstanceForService -> retrieveInstances -> success")
            // After a successful lookup for an HCE source, the stored HCE id is overwritten with
            // an empty string.
            if (sourceType == SourceType.HCE) {
                DbManager.storeValue(DbKey.HCE_ID.name, "")
            }
        }, {
            UGAPLogger.info("setInstanceForService -> retrieveInstances -> onServiceInstallable")
        }, {
            UGAPLogger.info("setInstanceForService -> retrieveInstances -> onAgentMissing")
        }, {
            UGAPLogger.info("setInstanceForService -> retrieveInstances -> onError / Cache state : $instanceCache")
        })
    }

    fun requestDelete(
        success: (ServiceNfcInstanceStatus) -> Unit,
        failure: (Status) -> Unit
    ) {
        UGAPLogger.info("==== requestDelete start")
        // Declared outside the callback so that the success lambda can move it to the second entry
        // before the getBip result is handled.
        var index = 0
        retrieveInstances({ melrodexServiceInstancesList, _ ->
            UGAPLogger.info("==== requestDelete retrieveInstances -> onSuccess")
            // When the first of several instances sits on the UICC, the status reported afterwards
            // is taken from the second entry of the list.
            if (melrodexServiceInstancesList != null && melrodexServiceInstancesList.size > 1 && melrodexServiceInstancesList[0].instanceESEId.equals(melrodex?.UICC)) {
                index = 1
            }
            UGAPLogger.info("==== instanceESEId: ${melrodexServiceInstancesList?.firstOrNull()?.instanceESEId}")
            // Open channels are closed before getBip so that the agent call starts with no channel
            // held. They are closed again if it fails.
            melrodex?.closeChannels()
            UGAPLogger.info("==== requestDelete retrieveInstances -> onSuccess - closeChannels")
            melrodex?.getBip(Callback { t ->
                UGAPLogger.info("==== requestDeleteMelrodex result: $t")
                if (t.status != ServiceNfcInstanceStatus.DELETED) {
                    UGAPLogger.info("==== requestDeleteMelrodex no deletion ${melrodexServiceInstancesList?.get(index)?.status}")
                    // When getBip does not report DELETED, the status of the chosen list entry is
                    // returned, falling back to the getBip status when the list is null.
                    success(melrodexServiceInstancesList?.get(index)?.status ?: t.status)
                } else {
                    UGAPLogger.info("==== requestDeleteMelrodex success")
                    success(ServiceNfcInstanceStatus.DELETED)
                }
            }) { e ->
                UGAPLogger.info("==== requestDeleteMelrodex exception : ${e.message}")
                // Failure is reported first and the channels are closed after it, so a caller that
                // reacts to KO at once may still find a channel open.
                failure(Status.KO)
                melrodex?.closeChannels()
            }
        }, {
            if ((instanceCache?.size ?: 0) > 1) {
                success(ServiceNfcInstanceStatus.DELETED)
            } else {
                // The installable path also runs getBip and passes through any status other than
                // DELETED. A DELETED result is reported the same way as a successful deletion.
                melrodex?.closeChannels()
                UGAPLogger.info("==== requestDeleteMelrodex onServiceInstallable")
                melrodex?.getBip(Callback { t ->
                    UGAPLogger.info("==== requestDeleteMelrodex result: $t")
                    if (t.status != ServiceNfcInstanceStatus.DELETED) {
                        success(t.status)
                    } else {
                        UGAPLogger.info("==== requestDeleteMelrodex no instance")
                        success(ServiceNfcInstanceStatus.DELETED)
                    }
                }) { e ->
                    UGAPLogger.info("==== requestDeleteMelrodex exception no instance : ${e.message}")
                    failure(Status.KO)
                    melrodex?.closeChannels()
                }
            }
        }, {
            // A missing agent and a lookup error both end in Status.KO, with no distinction
            // between them.
            UGAPLogger.info("==== requestDelete retrieveInstances -> onAgentMissing")
            failure(Status.KO)
        }, {
            UGAPLogger.info("==== requestDelete retrieveInstances -> onError")
            failure(Status.KO)
        })
    }

    fun declareService(
        sn: String,
        price: Double,
        currency: String,
        startDate: Date,
        endDate: Date,
        persoProfile: String,
        category: String,
        seId: String,
        callback: Callback<Any>,
        failure: (Status) -> Unit
    ) {
        UGAPLogger.info("==== declareActiveService start")
        // The outcome of the declaration itself reaches the caller only through callback. failure
        // is called only when the lookup or the agent call cannot go ahead.
        retrieveInstances({ _, _ ->
            UGAPLogger.info("==== requestDeclareMelrodex onSuccess")
            melrodex?.closeChannels()
            // All declaration arguments are forwarded unchanged. The trailing lambda handles an
            // exception from the agent by reporting KO and closing channels.
            melrodex?.declareActiveService(sn, price, currency, startDate, endDate, persoProfile, category, seId, callback) { e ->
                UGAPLogger.info("==== requestDeclareMelrodex exception : ${e.message}")
                failure(Status.KO)
                melrodex?.closeChannels()
            }
        }, {
            UGAPLogger.info("==== requestDeclareMelrodex onServiceInstallable - Standby")
            failure(Status.KO)
        }, {
            UGAPLogger.info("==== requestDeclareMelrodex onAgentMissing")
        }, {
            UGAPLogger.info("==== requestDeclareMelrodex onError")
            failure(Status.KO)
        })
    }

    fun sendApdu(
        sourceType: SourceType,
        apdus: List<ByteArray>,
        closeSession: Boolean,
        success: (List<ByteArray>) -> Unit,
        failed: (Failure, Cause) -> Unit,
    ) {
        UGAPLogger.info("==== sendApdu start")
        // Each raw byte array is wrapped in an Apdu before the lookup, keeping the order of the
        // input list. An empty input gives an empty batch.
        val melrodexApdu: ArrayList<Apdu> = ArrayList(apdus.size)
        for (apdu in apdus) {
            melrodexApdu.add(Apdu(apdu))
        }
        retrieveInstances({ _, _ ->
            UGAPLogger.info("==== sendApdu -> retrieveInstances -> success")
            UGAPLogger.info("Will apdu with ALTETRO AID $ALTETRO_AID")
            // The AID bytes come from the hex string in ALTETRO_AID and are sent with every batch.
            // closeSession is passed through unchanged.
            val sendApduResponse = melrodex?.sendApdus(ALTETRO_AID, melrodexApdu, closeSession)!!
            if (sendApduResponse.error != MelrodexError.NONE) {
                UGAPLogger.info("Error sendApdus : ${sendApduResponse.error}")
                // Agent errors map to a Failure and Cause pair. Aborted, card and timeout errors
                // become ABORTED_TRANSACTION. A missing NFC affinity becomes ACTIVATION_ERROR. Any
                // code not listed becomes ACTIVATION_ERROR with NFC_DEACTIVATED.
                when (sendApduResponse.error) {
                    MelrodexError.ABORTED_TRANSACTION -> failed(Failure.ABORTED_TRANSACTION, Cause.MELRODEX_ABORTED_TRANSACTION)
                    MelrodexError.NETWORK_ERROR, MelrodexError.SERVER_ERROR, MelrodexError.SERVICE_NFC_UNVAILABLE -> {
                        // For an HCE source, network, server and NFC-unavailable errors count as
                        // success with an empty response list. Other sources report a network
                        // failure.
                        if (sourceType == SourceType.HCE) {
                            success(mutableListOf())
                        } else {
                            failed(Failure.NETWORK_ERROR, Cause.MELRODEX_SERVER_ERROR)
                        }
                    }
                    MelrodexError.APDU_COMMAND_ERROR -> failed(Failure.APDU_COMMAND_ERROR, Cause.MELRODEX_APDU_COMMAND_ERROR)
                    MelrodexError.CARDS_EXCEPTION, MelrodexError.TIMEOUT_EXCEPTION -> failed(Failure.ABORTED_TRANSACTION, Cause.MELRODEX_ABORTED_TRANSACTION)
                    MelrodexError.NFC_AFFINITY_MISSING -> failed(Failure.ACTIVATION_ERROR, Cause.MELRODEX_ACTIVATION_ERROR)
                    else -> failed(Failure.ACTIVATION_ERROR, Cause.NFC_DEACTIVATED)
                }
            } else {
                success(sendApduResponse.responses)
            }
        }, {
            failed(Failure.ACTIVATION_ERROR, Cause.MELRODEX_NO_INSTANCE)
        }, {
            failed(Failure.AGENT_ERROR, Cause.MELRODEX_AGENT_ERROR)
        }, {
            failed(Failure.NETWORK_ERROR, Cause.MELRODEX_SERVER_ERROR)
        })
    }

    fun getSeTypeInitialized(onResult: (SEType) -> Unit) {
        UGAPLogger.info("getSeTypeInitialized")
        retrieveInstances({ _, _ ->
            UGAPLogger.info("getSeTypeInitialized -> retrieveInstances -> success")
            // The SE type is read from the agent only after a successful lookup. Every other
            // lookup outcome yields SEType.NONE without asking the agent.
            val response = melrodex?.seTypeInitialized!!
            onResult(convertSeType(response.seType))
        }, {
            UGAPLogger.info("getSeTypeInitialized -> retrieveInstances -> onServiceInstallable")
            onResult(SEType.NONE)
        }, {
            UGAPLogger.info("getSeTypeInitialized -> retrieveInstances -> onAgentMissing")
            onResult(SEType.NONE)
        }, {
            UGAPLogger.info("getSeTypeInitialized -> retrieveInstances -> onError")
            onResult(SEType.NONE)
        })
    }

    /**
     * ESE maps to ESE and SIM maps to UICC. Every other agent value maps to UNKNOWN, so NONE can
     * come only from getSeTypeInitialized.
     */
    fun convertSeType(wwSeType: SeType): SEType {
        return when (wwSeType) {
            SeType.ESE -> {
                UGAPLogger.info("SeType.ESE -> SEType.ESE")
                SEType.ESE
            }
            SeType.SIM -> {
                UGAPLogger.info("SeType.SIM -> SEType.UICC")
                SEType.UICC
            }
            else -> {
                UGAPLogger.info("else (${wwSeType.name}) -> SEType.UNKNOWN")
                SEType.UNKNOWN
            }
        }
    }

    /**
     * Builds the info record synchronously. Each group of values is read in its own try block, so
     * a failure in one group leaves that group at its defaults without affecting the others.
     */
    fun getInfo(): Info {
        UGAPLogger.info("in getInfo")
        val packageName: String = ContextProvider.applicationContext!!.packageName
        var ugapVersion = "2.4.2"
        // deviceId and androidID are filled from the same DeviceUtils call, so both positions in
        // Info carry the same value.
        val deviceId = DeviceUtils.getAndroidID()
        val androidID = DeviceUtils.getAndroidID()
        var melrodexAgentVersion = ""
        try {
            // When a manager already exists, the agent version is read from it directly. Any
            // exception leaves the version as an empty string.
            if (melrodex == null) {
                CheckNetworkAvailable({
                    melrodexAgentVersion = melrodex!!.nfcAgentVersion
                }, { })

            } else {
                melrodexAgentVersion = melrodex!!.nfcAgentVersion
            }
        } catch (e: Exception) {
            UGAPLogger.info("Can't retrieve melrodexAgentVersion")
        }

        var hceSdkVersion = ""
        var hceLibVersion = ""
        var hceWalletVersion = ""
        var hceId = ""
        try {
            // All four HCE values are read from the store section named after SourceType.HCE, with
            // an empty-string default for each.
            hceId = DbManager.getString(SourceType.HCE.name, DbKey.HCE_ID.name, "")
            hceLibVersion = DbManager.getString(SourceType.HCE.name, DbKey.HCE_LIB_VERSION.name, "")
            hceSdkVersion = DbManager.getString(SourceType.HCE.name, DbKey.HCE_SDK_VERSION.name, "")
            hceWalletVersion = DbManager.getString(SourceType.HCE.name, DbKey.HCE_WALLET_VERSION.name, "")
        } catch (e: Exception) {
            UGAPLogger.info("Can't retrieve HCE ID")
        }
        var aomDataVersionId = ""
        var aomDataTechnologyPriority = TechnologyPriority.SE
        var aomDataComment = ""
        var aomDataVersion: Version? = null
        try {
            aomDataVersion = DbManager.getObject(DbKey.AOM_DATA_VERSION.name, Version::class.java)
            // The stored code picks the priority: 1 is HCE, 2 is SE, 3 is FORCED_SE and 4 is
            // FORCED_HCE. Any other number keeps the SE default.
            when (DbManager.getInt(DbKey.AOM_DATA_TECHNOLOGY_PRIORITY.name, defaultPriority)) {
                1 -> aomDataTechnologyPriority = TechnologyPriority.HCE
                2 -> aomDataTechnologyPriority = TechnologyPriority.SE
                3 -> aomDataTechnologyPriority = TechnologyPriority.FORCED_SE
                4 -> aomDataTechnologyPriority = TechnologyPriority.FORCED_HCE
            }
            // The priority is set before the version fields are read, so an exception here keeps
            // the priority already chosen while the id and comment stay empty.
            aomDataVersionId = aomDataVersion.id
            aomDataComment = aomDataVersion.comment
        } catch (e: Exception) {
            UGAPLogger.info("Can't retrieve aom data version")
        }
        var seId = ""
        var simId = ""
        try {
            // The ESE and SIM ids are read from store sections named after their source types.
            seId = DbManager.getString(SourceType.ESE.name, DbKey.ESE_ID.name, "")
            simId = DbManager.getString(SourceType.SIM.name, DbKey.SIM_ID.name, "")
        } catch (e: Exception) {
            UGAPLogger.info("Can't retrieve SE id")
        }
        // Info takes its arguments by position, so their order here must match its constructor.
        // The first value is a fixed string and the eighth is always empty.
        return Info(
            "5.3.5",
            deviceId,
            ugapVersion,
            melrodexAgentVersion,
            hceSdkVersion,
            hceLibVersion,
            hceWalletVersion,
            "",
            seId,
            simId,
            hceId,
            MelrodexInstallationManager.serviceNfcId.toString(),
            aomDataVersionId,
            aomDataComment,
            packageName,
            androidID,
            aomDataTechnologyPriority
        )
    }

    fun getInfo(success: (Info) -> Unit) {
        // bindSdk runs the block at once on the calling thread, so success receives the same
        // record the no-argument getInfo returns. The Boolean result is discarded.
        bindSdk { success(getInfo()) }
    }

    /**
     * Always invokes success synchronously and returns true.
     */
    private fun bindSdk(success: () -> Unit): Boolean {
        return run {
            success()
            true
        }
    }

    /**
     * Exactly one of the four callbacks fires for each call. It fires synchronously on the cache
     * path and on setup errors, and from the agent callback otherwise. Success passes a null list
     * for zero or null instances with DELETED, the list with ACTIVE for one instance, and the list
     * with MULTIPLE_ACTIVE_INSTANCES for more than one.
     */
    private fun retrieveInstances(
        onSuccess: (melrodexInstanceList: List<MelrodexServiceInstance>?, status: ServiceNfcInstanceStatus?) -> Unit,
        onServiceInstallable: () -> Unit,
        onAgentMissing: () -> Unit,
        onError: (MelrodexError) -> Unit
    ) {
        // Without a stored timestamp, the default is ten seconds in the past, which makes the
        // cache count as expired.
        val lastCacheTime = DbManager.getLong("dateCache", Calendar.getInstance().timeInMillis - 10000)
        val nowDate = Date(Calendar.getInstance().timeInMillis)
        // The cache is valid for six seconds after the stored time. If it was stored at 100000 ms,
        // a call at 104000 ms replays the cache and a call at 107000 ms refreshes it.
        val timeCache = Date(lastCacheTime + 6000)

        UGAPLogger.info("Check if retrieveInstances cache need to be updated")
        // A refresh also happens when both in-memory caches are null, such as after a process
        // restart, even if the stored timestamp is recent.
        if (nowDate.after(timeCache) || (errorCache == null && instanceCache == null)) {
            UGAPLogger.info("RetrieveInstances cache is outdated")
            errorCache = null
            instanceCache = null
            val now = Calendar.getInstance().timeInMillis
            // The timestamp is stored before the agent answers. A call that arrives within the
            // window while the request is still pending finds both caches null and asks again.
            DbManager.storeValue("dateCache", now)
            UGAPLogger.info("on retrieveInstances")
            if (melrodex == null) {
                try {
                    UGAPLogger.info("Melrodex Service Id: ${Config.getInteger(Config.ConfigName.SERVICE_NFC_ID)}")
                    // The manager is built from the configured service id and preprod flag. A
                    // missing field is reported as SERVER_ERROR and any other construction
                    // exception as NETWORK_ERROR, and no lookup is made.
                    melrodex = WayTapManager(
                        ContextProvider.applicationContext!!,
                        Config.getInteger(Config.ConfigName.SERVICE_NFC_ID)!!,
                        Config.getBoolean(Config.ConfigName.MELRODEX_PREPROD)!!
                    )
                } catch (e: Exception) {
                    if (e is MissingConfigurationFieldException) {
                        UGAPLogger.info("Missing configuration field")
                        onError(MelrodexError.SERVER_ERROR)
                    } else {
                        UGAPLogger.info("Crash on WayTapManager")
                        onError(MelrodexError.NETWORK_ERROR)
                    }
                    return
                }
            }
            if (melrodex != null) {
                // The outcome is kept in the cache so that calls made shortly after reuse it
                melrodex!!.retrieveInstances(object : ServiceManagerCallback() {
                    override fun onSuccess(melrodexInstanceList: List<MelrodexServiceInstance>?) {
                        // A null list is stored as null, which leaves both caches null, so the
                        // next call refreshes even within the six-second window.
                        instanceCache = melrodexInstanceList
                        when (melrodexInstanceList?.size) {
                            1 -> onSuccess.invoke(melrodexInstanceList, ServiceNfcInstanceStatus.ACTIVE)
                            null -> onSuccess.invoke(null, ServiceNfcInstanceStatus.DELETED)
                            0 -> onSuccess.invoke(null, ServiceNfcInstanceStatus.DELETED)
                            else -> onSuccess.invoke(melrodexInstanceList, ServiceNfcInstanceStatus.MULTIPLE_ACTIVE_INSTANCES)
                        }
                    }

                    override fun onFailure(error: MelrodexError) {
                        // Only the error is cached. instanceCache was already cleared above, so
                        // later replays take the error branch.
                        errorCache = error
                        when (error) {
                            // An unavailable service instance is treated as installable, a missing
                            // agent goes to onAgentMissing, and every other error goes to onError.
                            MelrodexError.PF_SERVICE_NFC_INSTANCE_UNAVAILABLE -> onServiceInstallable.invoke()
                            MelrodexError.NFC_AGENT_NOT_INSTALLED -> onAgentMissing.invoke()
                            else -> onError.invoke(error)
                        }
                    }
                })
            } else {
                onError(MelrodexError.UNKNOWN_ERROR)
            }
        } else {
            UGAPLogger.info("Use retrieveInstances cache from SDK")
            // Replays the cached error with the same dispatch as a live failure, so a caller
            // cannot tell a cached outcome from a fresh one.
            if (errorCache != null) {
                if (errorCache == MelrodexError.PF_SERVICE_NFC_INSTANCE_UNAVAILABLE) {
                    UGAPLogger.info("Cache onServiceInstallable")
                    onServiceInstallable()
                } else if (errorCache == MelrodexError.NFC_AGENT_NOT_INSTALLED) {
                    UGAPLogger.info("Cache onAgentMissing")
                    onAgentMissing()
                } else {
                    UGAPLogger.info("Cache error $errorCache")
                    onError(errorCache!!)
                }
            } else {
                // Applies the same size-to-status mapping as the live success callback.
                when (instanceCache?.size) {
                    1 -> onSuccess(instanceCache, ServiceNfcInstanceStatus.ACTIVE)
                    null -> onSuccess(null, ServiceNfcInstanceStatus.DELETED)
                    0 -> onSuccess(null, ServiceNfcInstanceStatus.DELETED)
                    else -> onSuccess(instanceCache, ServiceNfcInstanceStatus.MULTIPLE_ACTIVE_INSTANCES)
                }
            }
        }


    }

    fun deleteInstanceWithPackage(
        onSuccess: () -> Unit,
        onFailure: (MelrodexError) -> Unit
    ) {
        UGAPLogger.info("deleteInstanceWithPackage start")
        retrieveInstances({ melrodexServiceInstancesList, _ ->
            var remaining = melrodexServiceInstancesList?.size ?: 0
            var failed = false
            // A null or empty list gives immediate success, and the loop below then does nothing.
            if (remaining == 0) {
                onSuccess()
            }
            melrodexServiceInstancesList?.forEach {
                melrodex?.closeChannels()
                // Channels are closed before each delete request, and every instance in the list
                // gets its own request by package AID.
                melrodex?.deleteInstanceWithPackage(it.packageAid!!,
                    Callback {
                        UGAPLogger.info("deleteInstanceWithPackage: $it")
                        if (it.status == ServiceNfcInstanceStatus.DELETED) {
                            remaining--
                            if (remaining == 0 && !failed) {
                                onSuccess()
                            }
                        } else {
                            UGAPLogger.info("delete error : ${it.status}")
                            // The failed flag keeps onFailure to a single call, even when several
                            // deletions fail or throw. Once it is set, onSuccess can no longer
                            // fire.
                            if (!failed) {
                                failed = true
                                onFailure(it.error)
                            }
                        }
                    }
                ) { e ->
                    melrodex?.closeChannels()
                    UGAPLogger.info("deleteInstanceWithPackage exception : ${e.message}")
                    if (!failed) {
                        failed = true
                        onFailure(MelrodexError.UNKNOWN_ERROR)
                    }
                }
            }
        }, {
            // The installable and agent-missing outcomes are only logged, so neither onSuccess nor
            // onFailure is called for them.
            UGAPLogger.info("deleteInstanceWithPackage: onServiceInstallable")
        }, {
            UGAPLogger.info("deleteInstanceWithPackage: onAgentMissing")
        }, {
            UGAPLogger.info("deleteInstanceWithPackage: onFailure -> $it")
            // Any other lookup error is passed to onFailure as it is.
            onFailure(it)
        })
    }

}
