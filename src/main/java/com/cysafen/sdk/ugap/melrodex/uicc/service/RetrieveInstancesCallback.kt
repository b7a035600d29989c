/*
 * Receives the outcome of a Melrodex service instance lookup and routes it to one of four
 * listeners. On success it caches the list in UICCService.instanceCache and stores each eSE or SIM
 * secure element id in DbManager. For an ACTIVE instance it also marks that source as initialized,
 * then reports a status chosen from the list size. Each error callback stores its MelrodexError in
 * UICCService.errorCache before notifying a listener, so the cache holds the latest failure.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.ServiceManagerCallback
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import com.melrodex.nfclib.response.MelrodexError

/**
 * Callback for retrieving NFC service instances from Melrodex SDK.
 * Handles various states including active, inactive, installable, and error conditions.
 * Stores instance information in database and caches current state.
 *
 * @property successListener Callback for successful retrieval of instances
 * @property serviceInstallableListener Callback when service is installable
 * @property errorListener Callback for error conditions
 * @property agentMissingListener Callback when Melrodex agent is missing
 */
class RetrieveInstancesCallback(
    private val successListener: (List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus) -> Unit,
    private val serviceInstallableListener: () -> Unit,
    private val errorListener: (MelrodexError) -> Unit,
    private val agentMissingListener: () -> Unit
) : ServiceManagerCallback() {
    override fun onSuccess(serviceList: List<MelrodexServiceInstance>?) {
        UGAPLogger.info("Melrodex onSuccess")
        // A null list skips caching and storage and is reported like an empty one, as null with
        // DELETED.
        serviceList?.let {
            // The cache is replaced before any listener runs, even when the new list is empty.
            UICCService.instanceCache = serviceList
            UGAPLogger.info("Melrodex p0 size: ${serviceList.size}")
            for (service in it) {
                // Only ESE and SIM types are written to the database; instances on any other
                // element type are still counted in the size check below.
                if (service.se.type == SeType.ESE) {
                    DbManager.storeValue(SourceType.ESE.name, DbKey.ESE_ID.name, service.se.id)
                    // The installation status is written only for ACTIVE instances; an inactive
                    // one leaves any status stored earlier untouched.
                    if (service.status == ServiceNfcInstanceStatus.ACTIVE) {
                        DbManager.storeValue(
                            SourceType.ESE.name,
                            DbKey.CARD_STATUS_INSTALLATION.name,
                            Status.INITIALIZED_ESE
                        )
                    }
                }
                if (service.se.type == SeType.SIM) {
                    DbManager.storeValue(SourceType.SIM.name, DbKey.SIM_ID.name, service.se.id)
                    if (service.status == ServiceNfcInstanceStatus.ACTIVE) {
                        DbManager.storeValue(
                            SourceType.SIM.name,
                            DbKey.CARD_STATUS_INSTALLATION.name,
                            Status.INITIALIZED_UICC
                        )
                    }
                }
            }
            // Only the count decides the status. A single inactive instance is still reported as
            // ACTIVE, and two instances with one active give MULTIPLE_ACTIVE_INSTANCES.
            when (serviceList.size) {
                0 -> {
                    // An empty list is passed on as null, so listeners see the same arguments as
                    // for a null list.
                    successListener(null, ServiceNfcInstanceStatus.DELETED)
                }

                1 -> {
                    successListener(serviceList, ServiceNfcInstanceStatus.ACTIVE)
                }

                else -> {
                    // Multiples instances active or not
                    successListener(
                        serviceList, ServiceNfcInstanceStatus.MULTIPLE_ACTIVE_INSTANCES
                    )
                }
            }
        } ?: successListener(null, ServiceNfcInstanceStatus.DELETED)
    }

    override fun onServiceInstallable() {
        UGAPLogger.info("Melrodex onServiceInstallable")
        // No error argument arrives here, so a fixed error is cached, while the listener itself is
        // called without arguments.
        UICCService.errorCache = MelrodexError.PF_SERVICE_NFC_INSTANCE_UNAVAILABLE
        serviceInstallableListener()
    }

    override fun onDeviceNotCompatible(melrodexError: MelrodexError?) {
        UGAPLogger.info("Melrodex onDeviceNotCompatible")
        // A null error is dropped: nothing is cached and no listener is called. The same holds for
        // each callback below that takes a nullable error.
        melrodexError?.let {
            UICCService.errorCache = melrodexError
            errorListener(melrodexError)
        }
    }

    override fun onAgentMissing(melrodexError: MelrodexError?) {
        UGAPLogger.info("Melrodex onAgentMissing")
        melrodexError?.let {
            UICCService.errorCache = melrodexError
            // The error is cached but not forwarded, because agentMissingListener takes no
            // arguments.
            agentMissingListener()
        }
    }

    override fun onConnectivityIssue(melrodexError: MelrodexError?) {
        UGAPLogger.info("Melrodex onConnectivityIssue")
        melrodexError?.let {
            UICCService.errorCache = melrodexError
            errorListener(melrodexError)
        }
    }

    override fun onMissingPermission() {
        UGAPLogger.info("Melrodex onMissingPermission")
        // These callbacks have no error argument, so they cache and forward a fixed MelrodexError.
        UICCService.errorCache = MelrodexError.MISSING_PERMISSION
        errorListener(MelrodexError.MISSING_PERMISSION)
    }

    override fun onNfcNotEnabled() {
        UGAPLogger.info("Melrodex onNfcNotEnabled")
        UICCService.errorCache = MelrodexError.NFC_NOT_ENABLED
        errorListener(MelrodexError.NFC_NOT_ENABLED)
    }

    override fun onTemporaryFailure(melrodexError: MelrodexError?) {
        UGAPLogger.info("Melrodex onTemporaryFailure")
        melrodexError?.let {
            UICCService.errorCache = melrodexError
            errorListener(melrodexError)
        }
    }

    override fun onMmiMisconfigured(melrodexError: MelrodexError?) {
        // Unlike the other callbacks, this log line includes the error value.
        UGAPLogger.info("Melrodex onMmiMisconfigured : $melrodexError")
        melrodexError?.let {
            UICCService.errorCache = melrodexError
            errorListener(melrodexError)
        }
    }
}
