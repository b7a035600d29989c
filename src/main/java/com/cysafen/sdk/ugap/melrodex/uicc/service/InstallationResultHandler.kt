/*
 * Stores SIM and ESE eligibility and installation values in DbManager from the service instances
 * found, then reports exactly once through the result callback. A non-empty list gives success
 * true with Cause.NO_CAUSE, and the list and instance state are passed back. A null or empty list
 * gives success false with no instances, but it still passes the instance state. For several
 * instances only the count matters; for a single instance, its secure element type and status
 * decide what is stored.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus

/**
 * Handles the result when checking for the instances state and eligibility, to store the result in database.
 */
internal class InstallationResultHandler(
    val result: (success: Boolean, instances: List<MelrodexServiceInstance>?, instancesState: ServiceNfcInstanceStatus?, cause: Cause?) -> Unit
): (List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus) -> Unit {

    override fun invoke(melrodexServiceInstances: List<MelrodexServiceInstance>?, instancesState: ServiceNfcInstanceStatus) {
        // check the result
        if (!melrodexServiceInstances.isNullOrEmpty()) {
            // take(1) makes the body run once, so the callback fires once per call even for
            // several instances.
            melrodexServiceInstances.take(1).forEach {
                // Two or more instances: both sides get ELIGIBLE and INITIALIZED_MULTI_INSTANCES
                // without looking at any instance's type or status.
                if (melrodexServiceInstances.size > 1) {
                    // Multi-instance
                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_MULTI_INSTANCES)
                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_MULTI_INSTANCES)
                    result.invoke(true, melrodexServiceInstances, instancesState, Cause.NO_CAUSE)
                } else {
                    if (it.se.type == SeType.SIM) {
                        // SIM Single Instance Case
                        DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                        // Only an ACTIVE instance updates the SIM installation status; otherwise
                        // the previously stored value stays.
                        if (it.status === ServiceNfcInstanceStatus.ACTIVE) {
                            DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_UICC)
                        }
                    } else if (it.se.type == SeType.ESE) {
                        // ESE Single Instance Case
                        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                        DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                        if (it.status === ServiceNfcInstanceStatus.ACTIVE) {
                            DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_ESE)
                        }
                    }
                    // Reported even when the single instance's type is neither SIM nor ESE, in
                    // which case nothing is stored.
                    result.invoke(true, melrodexServiceInstances, instancesState, Cause.NO_CAUSE)
                }
            }
        } else {
            // no service instance found
            result.invoke(false, null, instancesState, Cause.NO_CAUSE)
        }
    }

}
