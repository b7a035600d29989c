/*
 * Turns the service instances reported by the NFC library into SIM and ESE eligibility values in
 * DbManager, then reports through the success or failure callback. Every call logs the
 * MELRODEX_CHECK_ELI event first. A non-null list leads to success with Status.ELIGIBLE and the
 * same list. A null list leads to failure with NOT_ELIGIBLE and INCOMPATIBLE_SE, and nothing is
 * stored.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus

/**
 * Handles the result when checking for the instances state and eligibility, to store the result in database.
 */
internal class EligibilityResultHandler(
    val success: (status: Status, instances: List<MelrodexServiceInstance>?) -> Unit,
    val failure: (status: Status, cause: Cause) -> Unit
) : (List<MelrodexServiceInstance>?, ServiceNfcInstanceStatus) -> Unit {

    override fun invoke(melrodexServiceInstances :List<MelrodexServiceInstance>?, status: ServiceNfcInstanceStatus) {
        // log the eligibility check event
        UGAPLogger.eventLog(EventType.MELRODEX_CHECK_ELI)

        // store the result in db service singleton
        if (melrodexServiceInstances != null) {
            // Runs once per instance, so with several instances the same multi-instance writes
            // repeat for each one.
            melrodexServiceInstances.forEach {
                // Tests the whole list's size, not the current element: with two instances, both
                // SIM and ESE become ELIGIBLE and INITIALIZED_MULTI_INSTANCES whatever their
                // types.
                if (melrodexServiceInstances.size > 1) {
                    // Multi-instance
                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_MULTI_INSTANCES)
                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_MULTI_INSTANCES)
                } else {
                    // Single instance: its secure element type becomes ELIGIBLE and the other
                    // NOT_ELIGIBLE. Installation status is not touched here, and any other type
                    // stores nothing.
                    if (it.se.type == SeType.SIM) {
                        // SIM Single Instance Case
                        DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                    } else if (it.se.type == SeType.ESE) {
                        // ESE Single Instance Case
                        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                        DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                    }
                }
            }
            // Also reached for an empty list, which stores nothing but still reports ELIGIBLE.
            success.invoke(Status.ELIGIBLE, melrodexServiceInstances)
        } else {
            failure.invoke(Status.NOT_ELIGIBLE, Cause.INCOMPATIBLE_SE)
        }
    }

}
