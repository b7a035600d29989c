/*
 * Runs the eligibility check for SourceType.SIM and records the outcome as card status in
 * DbManager before sending a flow result. Its success callback chooses an installation status from
 * the NFC instances returned by UICCService.checkEligibility: a single ACTIVE instance of SIM type
 * becomes INITIALIZED_UICC, and a list of several with an ACTIVE entry becomes
 * INITIALIZED_MULTI_INSTANCES. The failure callback stores eligibility and cause only for
 * MISSING_PERMISSION and otherwise just forwards the cause. Within each branch the DbManager
 * writes precede notifyResult, and an ELI_SIM event is logged at the start of success and at the
 * end of failure.
 */
package com.cysafen.sdk.ugap.eligibility.flow.strategy

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.melrodex.uicc.service.UICCService
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus

/**
 * Flow step bound to SourceType.SIM, the value given to the superclass constructor and passed to
 * checkEligibility.
 */
internal class UICCEligibility(flowService: AbstractFlowService) :
    AbstractFlowStep(SourceType.SIM, flowService) {
    override var loggerName: String = "UICCEligibility"

    /**
     * Accepts SIM only, so this step does not handle the embedded element.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean =
        sourceType == SourceType.SIM

    /**
     * All storing and notifying for this step happens inside the success and failure callbacks
     * handed to UICCService.
     */
    override fun execute() {
        UICCService.checkEligibility(
            SourceType.SIM,
            success = { eligibility, simInstances ->
                val message = "isEligible - ${eligibility.name}"

                info(message)

                UGAPLogger.eventLog(
                    type = EventType.ELI_SIM,
                    message = message,
                    sourceType = SourceType.SIM
                )

                if (!simInstances.isNullOrEmpty()) {
                    // isNullOrEmpty smart-casts simInstances to non-null inside this branch, which
                    // is why forEach needs no safe call; the loop walks the whole list unless the
                    // labeled return below ends it.
                    simInstances.forEach { simInstance ->
                    if (simInstances.size > 1) {
                        // With several instances the SIM type is not checked. The first ACTIVE
                        // one stores and notifies once; if no entry is ACTIVE, NOT_INITIALIZED is
                        // reported at the last one.
                        if (simInstance.status == ServiceNfcInstanceStatus.ACTIVE) {
                            // In the non-empty branches that store, eligibility is always
                            // ELIGIBLE; here the installation status is
                            // INITIALIZED_MULTI_INSTANCES.
                            DbManager.storeValue(
                                SourceType.SIM.name,
                                DbKey.CARD_STATUS_ELIGIBLITY.name,
                                Status.ELIGIBLE
                            )

                            DbManager.storeValue(
                                SourceType.SIM.name,
                                DbKey.CARD_STATUS_INSTALLATION.name,
                                Status.INITIALIZED_MULTI_INSTANCES
                            )

                            notifyResult(
                                Status.INITIALIZED_MULTI_INSTANCES,
                                Cause.NO_CAUSE
                            )
                            // Returning from the checkEligibility lambda stops the loop as well,
                            // so at most one ACTIVE entry is acted on. Example: [inactive, ACTIVE,
                            // ACTIVE] stores and reports at index 1 and never inspects index 2.
                            return@checkEligibility
                        } else if (simInstance === simInstances.last()) {
                            // The reference check on the final element means this runs once, after
                            // every earlier entry proved not ACTIVE. Example: three inactive
                            // instances pass indexes 0 and 1 silently and report NOT_INITIALIZED
                            // at index 2.
                            DbManager.storeValue(
                                SourceType.SIM.name,
                                DbKey.CARD_STATUS_ELIGIBLITY.name,
                                Status.ELIGIBLE
                            )

                            DbManager.storeValue(
                                SourceType.SIM.name,
                                DbKey.CARD_STATUS_INSTALLATION.name,
                                Status.NOT_INITIALIZED
                            )

                            notifyResult(
                                Status.NOT_INITIALIZED,
                                Cause.NO_CAUSE
                            )
                        }
                    } else {
                        // For a single instance the SE type must be SIM before its status counts;
                        // other types go to the last branch.
                        if (simInstance.se.type == SeType.SIM) {
                            // ACTIVE gives INITIALIZED_UICC; any other status gives
                            // NOT_INITIALIZED. Both store eligibility as ELIGIBLE.
                            if (simInstance.status == ServiceNfcInstanceStatus.ACTIVE) {
                                DbManager.storeValue(
                                    SourceType.SIM.name,
                                    DbKey.CARD_STATUS_ELIGIBLITY.name,
                                    Status.ELIGIBLE
                                )

                                DbManager.storeValue(
                                    SourceType.SIM.name,
                                    DbKey.CARD_STATUS_INSTALLATION.name,
                                    Status.INITIALIZED_UICC
                                )

                                notifyResult(
                                    Status.INITIALIZED_UICC,
                                    Cause.NO_CAUSE
                                )
                            } else {
                                DbManager.storeValue(
                                    SourceType.SIM.name,
                                    DbKey.CARD_STATUS_ELIGIBLITY.name,
                                    Status.ELIGIBLE
                                )

                                DbManager.storeValue(
                                    SourceType.SIM.name,
                                    DbKey.CARD_STATUS_INSTALLATION.name,
                                    Status.NOT_INITIALIZED
                                )

                                notifyResult(
                                    Status.NOT_INITIALIZED,
                                    Cause.NO_CAUSE
                                )
                            }
                        } else {
                            // A lone non-SIM instance writes nothing to DbManager, leaving the SIM
                            // keys as they were, and only sends the result.
                            notifyResult(
                                Status.NOT_INITIALIZED,
                                Cause.NO_CAUSE
                            )
                        }
                    }
                }
                } else {
                    // Unlike the eSE step, a null or empty instance list is stored as NOT_ELIGIBLE
                    // here. The result sent is still NOT_INITIALIZED with NO_CAUSE.
                    DbManager.storeValue(
                        SourceType.SIM.name,
                        DbKey.CARD_STATUS_ELIGIBLITY.name,
                        Status.NOT_ELIGIBLE
                    )

                    DbManager.storeValue(
                        SourceType.SIM.name,
                        DbKey.CARD_STATUS_INSTALLATION.name,
                        Status.NOT_INITIALIZED
                    )

                    notifyResult(
                        Status.NOT_INITIALIZED,
                        Cause.NO_CAUSE
                    )
                }
            },
            failure = { eligibility, cause ->
                val message = "isNotEligible, status : ${eligibility.name}"

                info(message)

                if (cause == Cause.MISSING_PERMISSION) {
                    // This reads the step's sourceType property rather than a literal, so the key
                    // set used depends on what the step holds, not on the SourceType.SIM argument
                    // above.
                    if (sourceType == SourceType.SIM) {
                        // Stores the reported eligibility and the MISSING_PERMISSION cause
                        // unchanged under the SIM keys and sends the same cause.
                        DbManager.storeValue(
                            SourceType.SIM.name,
                            DbKey.CARD_STATUS_ELIGIBLITY.name,
                            eligibility
                        )

                        DbManager.storeValue(
                            SourceType.SIM.name,
                            DbKey.CARD_STATUS_CAUSE.name,
                            cause
                        )

                        notifyResult(
                            Status.NOT_INITIALIZED,
                            cause
                        )
                    } else {
                        // In this branch the values go under the ESE keys, and INCOMPATIBLE_SE
                        // replaces MISSING_PERMISSION both in storage and in the result.
                        DbManager.storeValue(
                            SourceType.ESE.name,
                            DbKey.CARD_STATUS_ELIGIBLITY.name,
                            eligibility
                        )

                        DbManager.storeValue(
                            SourceType.ESE.name,
                            DbKey.CARD_STATUS_CAUSE.name,
                            Cause.INCOMPATIBLE_SE
                        )

                        notifyResult(
                            Status.NOT_INITIALIZED,
                            Cause.INCOMPATIBLE_SE
                        )
                    }
                } else {
                    // Causes other than MISSING_PERMISSION are only forwarded; no DbManager value
                    // is written, so earlier stored values remain.
                    notifyResult(
                        Status.NOT_INITIALIZED,
                        cause
                    )
                }

                UGAPLogger.eventLog(
                    EventType.ELI_SIM,
                    message,
                    sourceType = SourceType.SIM,
                    status = eligibility,
                    error = true
                )
            },
        )
    }
}
