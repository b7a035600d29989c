/*
 * Decides and stores the SIM card's eligibility and installation state, then reports one result
 * through notifyResult. execute first asks UICCService for the initialized secure element type;
 * for a UICC, multi-instance or unknown type it runs the eligibility check, then a ticketing
 * SELECT APDU whose response can mark the card invalidated, and finally the installation check.
 * Each branch persists its outcome through DbManager before notifying, and updateState is the
 * single writer of the SIM installation status. The installation status read at the start is kept
 * in a variable that the later callbacks compare against and overwrite.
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
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus

class UICCCardVerifyStatus(
    flowService: AbstractFlowService
) : AbstractFlowStep(SourceType.SIM, flowService) {

    override var loggerName: String = "UICCCardVerifyStatus"

    override fun execute() {
        // Baseline read before any callback runs; the installation callback compares new states
        // against it and reassigns it, so the value reported at the end may differ from this read.
        var statusSE: Status = DbManager.getObject(
            SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED
        )
        UICCService.getSeTypeInitialized {
            // Any other secure element type skips every check and just reports the status already
            // stored for the SIM.
            if (it == SEType.UICC || it == SEType.MULTI_INSTANCES || it == SEType.UNKNOWN) {

                // The first callback handles the eligible outcome and the second the not-eligible
                // one; exactly one result is notified along each path.
                UICCService.checkEligibility(SourceType.SIM, { status, wwsiList ->
                    val message = "isEligible - " + status.name
                    info(message)
                    UGAPLogger.eventLog(EventType.ELI_SIM, message, sourceType = SourceType.SIM)
                    // An eligible card with a null list is reported as not initialized without
                    // sending any APDU, and its values are written under the ESE source, not the
                    // SIM source.
                    if(status == Status.ELIGIBLE && wwsiList == null) {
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
                        notifyResult(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
                    } else {
                        UICCService.sendApdu(sourceType = SourceType.SIM, listOf(CommandApdu.SELECT_DF_TICKETING_APDU.mBytes), true, { responseArray ->
                            val responses: List<ResponseApdu> = responseArray.map { ResponseApdu(it, 1) }
                            // An empty response list is reported with notifyResult's defaults, and
                            // no state is stored.
                            if (responses.isEmpty()) {
                                UGAPLogger.info("sendApdu SELECT_DF_TICKETING_APDU Error")
                                notifyResult()
                            } else {
                                // Reads the 32nd character of the second response's hex data; if
                                // that data has 31 characters or fewer, stateLock is empty and the
                                // card is treated as not locked.
                                val stateLock = if (responses[1].getHexData().length > 31) responses[1].getHexData()[31]
                                    .toString() else ""
                                // A "1" at that position marks the card as not eligible with cause
                                // INVALIDATED, and the installation check is never reached.
                                if ("1" == stateLock) {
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
                                    DbManager.storeValue(
                                        SourceType.SIM.name,
                                        DbKey.CARD_STATUS_CAUSE.name,
                                        Cause.INVALIDATED
                                    )
                                    notifyResult(Status.NOT_INITIALIZED, Cause.INVALIDATED)
                                } else {
                                    // Unlike the check above, this also matches an empty list. The
                                    // installation check below is skipped once this result is sent.
                                    if (status == Status.ELIGIBLE && wwsiList.isNullOrEmpty()) {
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
                                        DbManager.storeValue(
                                            SourceType.ESE.name,
                                            DbKey.CARD_STATUS_CAUSE.name,
                                            Cause.NO_CAUSE
                                        )
                                        notifyResult(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
                                        return@sendApdu
                                    }

                                    // The callback reports whether the service is initialized, the
                                    // instance list, an overall instance status and a cause, which
                                    // is passed on unchanged in the final notify.
                                    UICCService.checkInstallationOk(
                                        SourceType.SIM,
                                        { isInit, listInstances, instanceStatus, cause ->
                                            val newStateSE: Status?
                                            if (isInit) {
                                                // Several active instances force the multi-instance
                                                // state; the default instance is set only when
                                                // entering that state, so it is not called again
                                                // when the baseline already holds it.
                                                if (instanceStatus == ServiceNfcInstanceStatus.MULTIPLE_ACTIVE_INSTANCES) {
                                                    if (statusSE !== Status.INITIALIZED_MULTI_INSTANCES) {
                                                        newStateSE = Status.INITIALIZED_MULTI_INSTANCES
                                                        UICCService.setDefaultInstanceForService()
                                                    } else {
                                                        newStateSE = null
                                                    }
                                                } else {
                                                    // For example, [SIM ACTIVE, other] gives
                                                    // INITIALIZED_UICC, while [SIM inactive, other
                                                    // ACTIVE] ends on the last element and gives
                                                    // NOT_INITIALIZED.
                                                    newStateSE = listInstances?.let {
                                                        var stateTmp: Status? = null
                                                        // An active SIM instance decides the state and ends
                                                        // the loop; otherwise the last instance decides it. An
                                                        // empty or null list gives null, and nothing is stored.
                                                        for (instance in it) {
                                                            if (instance.se.type == SeType.SIM && instance.status == ServiceNfcInstanceStatus.ACTIVE) {
                                                                stateTmp = Status.INITIALIZED_UICC
                                                                break
                                                            } else {
                                                                stateTmp = Status.NOT_INITIALIZED
                                                            }
                                                        }
                                                        stateTmp
                                                    }
                                                }

                                                // UPDATE STATE IF IT HAS BEEN CHANGED
                                                newStateSE?.run {
                                                    // Storing only on change avoids rewriting an
                                                    // identical value; a null state leaves both the
                                                    // variable and the store untouched.
                                                    if (this != statusSE) {
                                                        statusSE = this
                                                        updateState(newStateSE)
                                                    }
                                                }
                                            } else {
                                                // When the service is not initialized, the stored
                                                // status is read again and written back unchanged,
                                                // so the reported value matches what is persisted.
                                                statusSE = DbManager.getObject(
                                                    SourceType.SIM.name,
                                                    DbKey.CARD_STATUS_INSTALLATION.name,
                                                    Status::class.java,
                                                    Status.NOT_INITIALIZED
                                                )
                                                updateState(statusSE)
                                            }
                                            // Reports the possibly updated status with the cause
                                            // from the installation check, on both the initialized
                                            // and the not-initialized branch.
                                            notifyResult(statusSE, cause)
                                        })
                                }
                            }
                        }, { failure, cause ->
                            UGAPLogger.info("sendApdu SELECT_DF_TICKETING_APDU Error $failure : $cause")
                            // A failed APDU exchange is logged and reported with notifyResult's
                            // defaults, without changing anything stored.
                            notifyResult()
                        })
                    }
                }, { status, cause ->
                    val message = "isNotEligible, status : " + status.name
                    info(message)
                    // The not-eligible status and its cause are stored under the SIM source before
                    // the result is sent.
                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, status)
                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_CAUSE.name, cause)
                    // A not-eligible card is always reported as not initialized, with the cause
                    // from the eligibility check.
                    notifyResult(Status.NOT_INITIALIZED, cause)
                    UGAPLogger.eventLog(
                        EventType.ELI_SIM,
                        message,
                        status = status,
                        error = true,
                        sourceType = SourceType.SIM
                    )
                })

            } else {
                // Same stored key and default as the baseline read at the start of execute.
                val storedStatus: Status = DbManager.getObject(
                    SourceType.SIM.name,
                    DbKey.CARD_STATUS_INSTALLATION.name,
                    Status::class.java,
                    Status.NOT_INITIALIZED
                )
                notifyResult(storedStatus, Cause.NO_CAUSE)
            }
        }
    }

    /**
     * Writes NOT_INITIALIZED to the SIM installation key, the same key that updateState writes.
     */
    private fun resetState() {
        DbManager.storeValue(
            SourceType.SIM.name,
            DbKey.CARD_STATUS_INSTALLATION.name,
            Status.NOT_INITIALIZED
        )
    }

    /**
     * Persists the given status as the SIM installation status; both branches of the installation
     * check store through here.
     */
    internal fun updateState(status: Status) {
        DbManager.storeValue(
            SourceType.SIM.name,
            DbKey.CARD_STATUS_INSTALLATION.name,
            status
        )
    }

    /**
     * The step accepts only the SIM source, matching the source type passed to the parent
     * constructor.
     */
    override fun allowsSourceType(sourceType: SourceType) = sourceType == SourceType.SIM
}
