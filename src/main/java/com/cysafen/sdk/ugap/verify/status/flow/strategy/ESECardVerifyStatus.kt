/*
 * Works out whether the embedded secure element (ESE) is eligible and what its installation state
 * is, then persists the eligibility, installation status and cause under the ESE keys and reports
 * one result through notifyResult. execute chains asynchronous UICCService calls: SE type check,
 * then eligibility, then a ticketing SELECT APDU, then an installation check. Each callback either
 * stops with a result or starts the next call. The installation status and cause read at the start
 * are snapshots that later branches compare against, and statusSE is kept in step with the stored
 * installation key whenever updateState writes it.
 */
package com.cysafen.sdk.ugap.verify.status.flow.strategy

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import com.cysafen.sdk.ugap.melrodex.uicc.service.UICCService
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus

/**
 * Flow step bound to SourceType.ESE; the base class receives that source type together with the
 * owning flow service.
 */
internal class ESECardVerifyStatus constructor(flowService: AbstractFlowService)
    : AbstractFlowStep(SourceType.ESE, flowService) {

    override var loggerName = "ESECardVerifyStatus"

    override fun execute() {
        // A var because the installation-check callback overwrites it once it stores a new
        // installation status, so later comparisons and results use the fresh value.
        var statusSE = DbManager.getObject(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
        // Read once before any callback runs, so every branch below tests the cause stored before
        // this run, not one written during it.
        val cause = DbManager.getObject(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause::class.java, Cause.NO_CAUSE)

        // Any SE type outside these four ends the flow as not eligible. UNKNOWN and UICC pass
        // through to the eligibility check just like ESE and MULTI_INSTANCES.
        UICCService.getSeTypeInitialized { seType: SEType ->
            if (seType != SEType.ESE && seType != SEType.MULTI_INSTANCES && seType != SEType.UNKNOWN && seType != SEType.UICC) {
                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.NO_CAUSE)
                notifyResult(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
            } else {
                // The first lambda receives the eligibility status and an optional list of
                // instances; the second lambda at the end handles the not-eligible outcome.
                UICCService.checkEligibility(SourceType.ESE, { statusEligibility: Status, cardsToDelete: List<MelrodexServiceInstance>? ->
                    info("isEligible - ${statusEligibility.name}")
                    UGAPLogger.eventLog(EventType.ELI_SIM, "isEligible - ${statusEligibility.name}", sourceType = SourceType.ESE)
                    // Only a null list takes this short path. An empty list goes on to the APDU
                    // exchange. The stored cause is not rewritten here, unlike the eligible branch
                    // after the APDU.
                    if (statusEligibility == Status.ELIGIBLE && cardsToDelete == null) {
                        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                        notifyResult(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
                    } else {
                        // A single SELECT command is sent, but the code below reads the second
                        // response, index 1, from what comes back.
                        val commandList = listOf(CommandApdu.SELECT_DF_TICKETING_APDU.mBytes)
                        UICCService.sendApdu(SourceType.ESE, commandList, true, {responseList ->
                            val responses = responseList.map { ResponseApdu(it, 1) }
                            if (responses.isNullOrEmpty()) {
                                UGAPLogger.info("sendApdu SELECT_DF_TICKETING_APDU Error")
                                notifyResult()
                            } else {
                                // Takes the single hex character at index 31 of the second
                                // response. For example, hex data of length 40 with '1' at that
                                // index gives "1". Data of 31 characters or fewer gives "", which
                                // counts as not invalidated.
                                val hexResp = if (responses[1].getHexData().length > 31) {
                                    responses[1].getHexData()[31].toString()
                                } else {
                                    ""
                                }

                                if (hexResp == "1") {
                                    // CAS card has been invalidate
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                                    // INVALIDATED_NOT_REMOVABLE is neither stored again nor
                                    // replaced by INVALIDATED; it is only reported.
                                    if (cause == Cause.INVALIDATED_NOT_REMOVABLE) {
                                        // keep the current cause
                                        notifyResult(Status.NOT_INITIALIZED, Cause.INVALIDATED_NOT_REMOVABLE)
                                    } else {
                                        // set the cause to invalidate
                                        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.INVALIDATED)
                                        notifyResult(Status.NOT_INITIALIZED, Cause.INVALIDATED)
                                    }
                                } else {
                                    // The installation check below is skipped once this result is
                                    // sent.
                                    if (statusEligibility == Status.ELIGIBLE && (cardsToDelete == null || cardsToDelete.isEmpty())) {
                                        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                                        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                                        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.NO_CAUSE)
                                        notifyResult(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
                                        return@sendApdu
                                    }
                                    // check installation
                                    UICCService.checkInstallationOk(SourceType.ESE, { getTokenStatus, serviceNfcInstanceList, serviceNfcInstanceStatus, installationCause ->
                                        var statusSECheckStatus : Status? = null
                                        if (getTokenStatus) {
                                            // The null check is redundant with the equality test
                                            // but harmless; only MULTIPLE_ACTIVE_INSTANCES takes
                                            // this branch.
                                            if (serviceNfcInstanceStatus != null && serviceNfcInstanceStatus == ServiceNfcInstanceStatus.MULTIPLE_ACTIVE_INSTANCES) {
                                                // if more than one instance available on service for this SE
                                                // set default instance on service for this SE
                                                // if the installation status was not yet multi-instances
                                                if (statusSE != Status.INITIALIZED_MULTI_INSTANCES){
                                                    statusSECheckStatus = Status.INITIALIZED_MULTI_INSTANCES
                                                    UICCService.setDefaultInstanceForService()
                                                }
                                            } else if (serviceNfcInstanceList != null) {
                                                // An active ESE instance decides the result and ends
                                                // the loop; otherwise the last instance decides it. An
                                                // empty list leaves it null and nothing is stored.
                                                for (instance in serviceNfcInstanceList) {
                                                    // For example, a list [SIM active, ESE active] first
                                                    // sets NOT_INITIALIZED, then INITIALIZED_ESE and
                                                    // stops. The list [ESE inactive] ends with
                                                    // NOT_INITIALIZED.
                                                    statusSECheckStatus = if (instance.se.type == SeType.ESE && instance.status == ServiceNfcInstanceStatus.ACTIVE) {
                                                        Status.INITIALIZED_ESE
                                                    } else {
                                                        Status.NOT_INITIALIZED
                                                    }
                                                    if (statusSECheckStatus == Status.INITIALIZED_ESE) break
                                                }
                                            }
                                            // update the db if installation status changed
                                            if (statusSECheckStatus != null && statusSECheckStatus != statusSE) {
                                                updateState(statusSECheckStatus!!)
                                                statusSE = statusSECheckStatus!!
                                            }
                                            // if the incompatibility is linked to the SE
                                            if (cause == Cause.INCOMPATIBLE_SE) {
                                                notifyResult(statusSE, cause)
                                            } else {
                                                // cause linked to the card or error
                                                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, installationCause)
                                                notifyResult(statusSE, installationCause)
                                            }
                                        } else {
                                            // With no token, only the NFC agent missing case marks
                                            // the ESE as not eligible. Other causes leave
                                            // eligibility as it was stored.
                                            if (installationCause == Cause.NFC_AGENT_NOT_INSTALLED) {
                                                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                                            }
                                            // Re-reads the stored installation status rather than
                                            // trusting the earlier snapshot. updateState then
                                            // writes that same value back.
                                            statusSE = DbManager.getObject(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
                                            updateState(statusSE)
                                            notifyResult(statusSE, installationCause)
                                        }
                                    })
                                }
                            }
                        }, { error, errorCause ->
                            UGAPLogger.info("sendApdu SELECT_DF_TICKETING_APDU Error $error : $errorCause")
                            // An unavailable NFC is reported as eligible but not initialized, with
                            // the cause cleared. Any other APDU error is reported through
                            // notifyResult without arguments and writes nothing.
                            if (errorCause == Cause.NFC_UNAVAILABLE) {
                                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.NO_CAUSE)
                                notifyResult(Status.NOT_INITIALIZED)
                            } else {
                                notifyResult()
                            }
                        })
                    }
                }, { notEligibleStatus: Status, failCause: Cause ->
                    val message = "isNotEligible, status : ${notEligibleStatus.name}"
                    // On not-eligible, the SIM keys are overwritten as well as the ESE keys. The
                    // SIM eligibility gets the status the callback passed in, while the ESE
                    // eligibility always gets NOT_ELIGIBLE.
                    info(message)
                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, failCause)

                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, notEligibleStatus)
                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_CAUSE.name, failCause)

                    notifyResult(Status.NOT_INITIALIZED, failCause)
                    // The error event is logged after the result has already been sent, so it does
                    // not delay notifyResult.
                    UGAPLogger.eventLog(EventType.ELI_SIM, message, sourceType = SourceType.ESE, status = notEligibleStatus, error = true)
                })
            }
        }
    }

    /**
     * Clears only the installation key; eligibility and cause are left as stored.
     */
    private fun resetState(){
        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
    }

    /**
     * Writes the ESE installation key. The caller updates statusSE itself where the in-memory copy
     * must match.
     */
    internal fun updateState(status: Status) {
        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, status)
    }

    /**
     * This step accepts only the ESE source type.
     */
    override fun allowsSourceType(sourceType: SourceType) = sourceType == SourceType.ESE
}
