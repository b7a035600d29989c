/*
 * Runs the eligibility check for SourceType.ESE and turns the outcome into stored card status and
 * a flow result. execute hands UICCService.checkEligibility two callbacks: success picks an
 * installation status from the returned NFC instances, and failure maps the reported cause onto
 * stored eligibility and cause values. In every branch that stores anything, the DbManager writes,
 * keyed by source-type name, come before notifyResult, so the values are already written when the
 * result is sent. Both callbacks also send an ELI_SIM event through UGAPLogger; success sends it
 * first, and failure sends it last and flags it as an error.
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
 * Flow step bound to SourceType.ESE, the same value given to the superclass constructor and passed
 * to checkEligibility below.
 */
internal class SeEligibility(flowService: AbstractFlowService) :
    AbstractFlowStep(SourceType.ESE, flowService) {
    override var loggerName: String = "UICCEligibility"

    /**
     * Accepts ESE only, so this step does not claim any other source type.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean =
        sourceType == SourceType.ESE

    /**
     * All storing and notifying for this step happens inside the two callbacks passed to
     * UICCService, not in execute itself.
     */
    override fun execute() {
        UICCService.checkEligibility(
            SourceType.ESE,
            success = { eligibility, simInstances ->
                val message = "isEligible - ${eligibility.name}"

                info(message)

                UGAPLogger.eventLog(
                    type = EventType.ELI_SIM,
                    message = message,
                    sourceType = SourceType.ESE
                )

                simInstances?.takeIf { it.isNotEmpty() }?.forEach { simInstance ->
                    if (simInstances.size > 1) {
                        // With several instances the SE type is not checked. The first ACTIVE
                        // instance stores and notifies once; a list with no ACTIVE entry is
                        // reported as NOT_INITIALIZED at its last instance.
                        if (simInstance.status == ServiceNfcInstanceStatus.ACTIVE) {
                            // Every storing success branch in this step writes ELIGIBLE for
                            // eligibility, including the empty-list case; only the installation
                            // status differs between branches.
                            DbManager.storeValue(
                                SourceType.ESE.name,
                                DbKey.CARD_STATUS_ELIGIBLITY.name,
                                Status.ELIGIBLE
                            )

                            DbManager.storeValue(
                                SourceType.ESE.name,
                                DbKey.CARD_STATUS_INSTALLATION.name,
                                Status.INITIALIZED_MULTI_INSTANCES
                            )

                            notifyResult(
                                Status.INITIALIZED_MULTI_INSTANCES,
                                Cause.NO_CAUSE
                            )
                            // The labeled return leaves the whole success lambda, not just this
                            // forEach iteration, so later instances are never looked at. Example:
                            // statuses [inactive, ACTIVE, ACTIVE] report
                            // INITIALIZED_MULTI_INSTANCES at index 1, and index 2 is skipped.
                            return@checkEligibility
                        } else if (simInstance === simInstances.last()) {
                            // Reached only for the final element, matched by reference, when no
                            // earlier element was ACTIVE, because an ACTIVE one would already have
                            // returned. Example: [inactive, inactive] does nothing at index 0 and
                            // stores and reports here at index 1.
                            DbManager.storeValue(
                                SourceType.ESE.name,
                                DbKey.CARD_STATUS_ELIGIBLITY.name,
                                Status.ELIGIBLE
                            )

                            DbManager.storeValue(
                                SourceType.ESE.name,
                                DbKey.CARD_STATUS_INSTALLATION.name,
                                Status.NOT_INITIALIZED
                            )

                            notifyResult(
                                Status.NOT_INITIALIZED,
                                Cause.NO_CAUSE
                            )
                        }
                    } else {
                        // With exactly one instance the SE type decides first: an ESE instance is
                        // then judged by its status, and any other type goes to the last branch.
                        if (simInstance.se.type == SeType.ESE) {
                            // ACTIVE gives INITIALIZED_ESE; any other status gives
                            // NOT_INITIALIZED. Both record eligibility as ELIGIBLE.
                            if (simInstance.status == ServiceNfcInstanceStatus.ACTIVE) {
                                DbManager.storeValue(
                                    SourceType.ESE.name,
                                    DbKey.CARD_STATUS_ELIGIBLITY.name,
                                    Status.ELIGIBLE
                                )

                                DbManager.storeValue(
                                    SourceType.ESE.name,
                                    DbKey.CARD_STATUS_INSTALLATION.name,
                                    Status.INITIALIZED_ESE
                                )

                                notifyResult(
                                    Status.INITIALIZED_ESE,
                                    Cause.NO_CAUSE
                                )
                            } else {
                                DbManager.storeValue(
                                    SourceType.ESE.name,
                                    DbKey.CARD_STATUS_ELIGIBLITY.name,
                                    Status.ELIGIBLE
                                )

                                DbManager.storeValue(
                                    SourceType.ESE.name,
                                    DbKey.CARD_STATUS_INSTALLATION.name,
                                    Status.NOT_INITIALIZED
                                )

                                notifyResult(
                                    Status.NOT_INITIALIZED,
                                    Cause.NO_CAUSE
                                )
                            }
                        } else {
                            // A lone instance of another SE type writes nothing to DbManager, so
                            // the ESE eligibility and installation keys keep whatever they held;
                            // only the result is sent.
                            notifyResult(
                                Status.NOT_INITIALIZED,
                                Cause.NO_CAUSE
                            )
                        }
                    }
                } ?: run {
                    // This runs only when simInstances is null or empty, because forEach returns
                    // Unit. Such a list is treated as eligible with nothing installed.
                    DbManager.storeValue(
                        SourceType.ESE.name,
                        DbKey.CARD_STATUS_ELIGIBLITY.name,
                        Status.ELIGIBLE
                    )

                    DbManager.storeValue(
                        SourceType.ESE.name,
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
                    // This compares the step's sourceType property, not a literal, so the branch
                    // taken depends on the value the step holds rather than on the SourceType.ESE
                    // argument given to checkEligibility.
                    if (sourceType == SourceType.SIM) {
                        // Stores the reported eligibility and the MISSING_PERMISSION cause
                        // unchanged under the SIM keys, and sends that same cause.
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
                        // Here the values go under the ESE keys, and the cause both stored and
                        // sent is replaced with INCOMPATIBLE_SE instead of MISSING_PERMISSION.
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
                    // Any cause other than MISSING_PERMISSION is only forwarded in the result;
                    // nothing is written to DbManager, so earlier stored values stay in place.
                    notifyResult(
                        Status.NOT_INITIALIZED,
                        cause
                    )
                }

                UGAPLogger.eventLog(
                    EventType.ELI_SIM,
                    message,
                    sourceType = SourceType.ESE,
                    status = eligibility,
                    error = true
                )
            },
        )
    }
}
