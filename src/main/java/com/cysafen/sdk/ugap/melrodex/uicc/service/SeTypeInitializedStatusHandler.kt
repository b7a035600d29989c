/*
 * Chooses a secure element type from an instance list and the status that
 * RetrieveInstancesCallback produced, then reports it through onResult. A single ACTIVE instance
 * is converted directly. With several instances it prefers the only active one, then the only
 * default among the active ones. It falls back to UICC when several active instances tie and to
 * UNKNOWN when nothing decides. When more than one instance is active, both the SIM and ESE
 * installation states are set to INITIALIZED_MULTI_INSTANCES.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus

/**
 * Handler for successful SE type initialization status.
 * Analyzes service instances to determine the current secure element type.
 *
 * @property onResult Callback to return the detected SE type
 */
internal class SeTypeInitializedStatusHandler(
    private val onResult: (SEType?) -> Unit
) : (List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus) -> Unit {
    override operator fun invoke(
        serviceList: List<MelrodexServiceInstance>?,
        serviceStatus: ServiceNfcInstanceStatus
    ) {
        var output: SEType? = null
        when (serviceStatus) {
            // RetrieveInstancesCallback pairs ACTIVE with a one-element list, so first() takes
            // that instance; a null list or element type leaves output null.
            ServiceNfcInstanceStatus.ACTIVE -> {
                val serviceInstance = serviceList?.first()
                UGAPLogger.info("Once instance, convert ${serviceInstance?.se?.type} to SEType")
                output = serviceList?.first()?.se?.type?.let { UICCService.convertSeType(it) }
            }

            ServiceNfcInstanceStatus.MULTIPLE_ACTIVE_INSTANCES -> {
                UGAPLogger.info("Multiple instances, search filter with active")
                val serviceListFiltered =
                    serviceList?.filter { melrodexServiceInstance -> melrodexServiceInstance.isActive }
                UGAPLogger.info("Filtered : $serviceListFiltered")
                // With no active instance, useAsDefault is checked over the whole list: exactly
                // one default gives its type, and zero or several give UNKNOWN. A null list skips
                // this branch because null == 0 is false, and it ends in the multiple-active
                // branch with UICC.
                if ((serviceListFiltered?.size == 0)) {
                    UGAPLogger.info("No active")
                    output = when (serviceList?.filter { melrodexServiceInstance ->
                        melrodexServiceInstance.useAsDefault
                    }?.size) {
                        0 -> SEType.UNKNOWN
                        1 -> serviceList.filter { melrodexServiceInstance ->
                            melrodexServiceInstance.useAsDefault
                        }.first().se.type.let { seT -> UICCService.convertSeType(seT) }

                        else -> SEType.UNKNOWN
                    }
                } else {
                    // Example: of three instances only the SIM one is active, so its type is
                    // returned whatever useAsDefault says.
                    if (serviceListFiltered?.size == 1) {
                        // Once filter
                        UGAPLogger.info("Once active, convert ${serviceListFiltered.first().se.type} to SEType")
                        output = serviceListFiltered.first().se.type.let {
                            UICCService.convertSeType(it)
                        }
                    } else {
                        UGAPLogger.info("Multiple active, search useAsDefault")
                        // Both sources are marked before the default is resolved, so the stored
                        // state shows multiple instances whatever type is returned.
                        DbManager.storeValue(
                            SourceType.SIM.name,
                            DbKey.CARD_STATUS_INSTALLATION.name,
                            Status.INITIALIZED_MULTI_INSTANCES
                        )
                        DbManager.storeValue(
                            SourceType.ESE.name,
                            DbKey.CARD_STATUS_INSTALLATION.name,
                            Status.INITIALIZED_MULTI_INSTANCES
                        )
                        // Retrieve default instances
                        val defaultList =
                            serviceListFiltered?.filter { melrodexServiceInstance -> melrodexServiceInstance.useAsDefault }
                        UGAPLogger.info("defaultList : $defaultList")
                        // Example: two active instances, one SIM marked useAsDefault, give that
                        // SIM's converted type; with both or neither marked, the result is UICC.
                        output = if (defaultList?.size == 1) {
                            defaultList.first().se.type.let { UICCService.convertSeType(it) }
                        } else {
                            SEType.UICC
                        }
                    }
                }
            }

            else -> {
                // DELETED and any other status give UNKNOWN without looking at the list.
                output = SEType.UNKNOWN
            }
        }
        // A null output, which the ACTIVE branch can produce, is passed on as is.
        onResult(output)
    }
}
