package com.cysafen.sdk.ugap.initialisation.flow.strategy.initialization

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey.CARD_STATUS_CAUSE
import com.cysafen.sdk.ugap.common.db.DbKey.CARD_STATUS_ELIGIBLITY
import com.cysafen.sdk.ugap.common.db.DbKey.CARD_STATUS_INSTALLATION
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType.HCE
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractRetriableFlowStep
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.hid.hce.service.HCEService

/**
 * Flow step that works out and stores the HCE card state for this device, passing HCE as its
 * source type to the retriable base step together with the owning flow service.
 */
class HCEInitialization internal constructor(flowService: AbstractFlowService) : AbstractRetriableFlowStep(HCE, flowService) {
    override var loggerName = "HCEInitialization"

    /**
     * Chains eligibility check, installation status check and card contents read, nesting each
     * call in the previous callback; every final callback calls notifyResult once, and state is
     * written through DbManager under the HCE.name namespace with the eligibility, installation
     * and cause keys.
     */
    override fun execute() {
        // The same device ID is reused later by every deleteMcard call, so it is read once up
        // front.
        val deviceID = DeviceUtils.getAndroidID()
        // ContextProvider.applicationContext must be set before execute runs, since each !! here
        // throws a NullPointerException when it is null.
        HCEService.getInstance(ContextProvider.applicationContext!!).checkEligibility(deviceID, { status ->
            info("isEligible - " + status.name)
            // Eligibility is stored before the installation check, so it stays recorded even if
            // later steps fail.
            DbManager.storeValue(HCE.name, CARD_STATUS_ELIGIBLITY.name, status)
            UGAPLogger.eventLog(EventType.ELI_HCE, "isEligible - " + status.name, null, null, HCE, null, null, null, false)
            // The status check's output is captured and reused by both card contents callbacks
            // below, including the cause passed to deleteMcard.
            HCEService.getInstance(ContextProvider.applicationContext!!).checkHCEStatus({ output ->
                UGAPLogger.info("isEligible - " + output.status.name)
                // Stored provisionally; branches below either keep these values or overwrite them
                // after a deletion.
                DbManager.storeValue(HCE.name, CARD_STATUS_INSTALLATION.name, output.status)
                DbManager.storeValue(HCE.name, CARD_STATUS_CAUSE.name, output.cause)
                // Only the cause of the card contents result is examined; INVALIDATED or
                // HCE_REVOKED means the card must be removed, anything else counts as an active
                // card.
                HCEService.getInstance(ContextProvider.applicationContext!!).getHCECardContents({ _, cause ->
                    if (cause != Cause.INVALIDATED && cause != Cause.HCE_REVOKED) {
                        notifyResult(Status.INITIALIZED_HCE, Cause.HCE_ACTIVE)
                    } else {
                        // The cause sent to deleteMcard comes from the status check output, not
                        // from the card contents cause tested above.
                        HCEService.getInstance(ContextProvider.applicationContext!!).deleteMcard(deviceID, output.cause, {
                            UGAPLogger.info("deleteMcard Success")
                            // After a successful deletion the stored state is reset, so a later
                            // read sees NOT_INITIALIZED with HCE_CARD_NOT_FOUND.
                            DbManager.storeValue(HCE.name, CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                            DbManager.storeValue(HCE.name, CARD_STATUS_CAUSE.name, Cause.HCE_CARD_NOT_FOUND)
                            notifyResult(Status.NOT_INITIALIZED, Cause.HCE_CARD_NOT_FOUND)
                        }, { status, cause ->
                            UGAPLogger.info("deleteMcard Failure")
                            // On a failed deletion the delete call's own status and cause are
                            // reported and the database keeps the status check values.
                            notifyResult(status, cause)
                        })
                    }
                }) { _, cause ->
                    UGAPLogger.info("SdkResponse SdkStatus: " + output.status.name)
                    // When reading card contents fails without a revocation cause, the status
                    // check result is reported instead of HCE_ACTIVE.
                    if (cause != Cause.INVALIDATED && cause != Cause.HCE_REVOKED) {
                        DbManager.storeValue(HCE.name, CARD_STATUS_INSTALLATION.name, output.status)
                        DbManager.storeValue(HCE.name, CARD_STATUS_CAUSE.name, output.cause)
                        notifyResult(output.status, output.cause)
                    } else {
                        HCEService.getInstance(ContextProvider.applicationContext!!).deleteMcard(deviceID, output.cause, {
                            UGAPLogger.info("deleteMcard Success")
                            DbManager.storeValue(HCE.name, CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                            DbManager.storeValue(HCE.name, CARD_STATUS_CAUSE.name, Cause.HCE_CARD_NOT_FOUND)
                            notifyResult(Status.NOT_INITIALIZED, Cause.HCE_CARD_NOT_FOUND)
                        }, { status, cause ->
                            UGAPLogger.info("deleteMcard Failure")
                            notifyResult(status, cause)
                        })
                    }
                }
            }) { output ->
                UGAPLogger.info("SdkResponse SdkStatus: " + output.status.name)
                // If the status check itself fails, its own cause decides between reporting the
                // failure and deleting the card.
                if (output.cause != Cause.INVALIDATED && output.cause != Cause.HCE_REVOKED) {

                    DbManager.storeValue(HCE.name, CARD_STATUS_INSTALLATION.name, output.status)
                    DbManager.storeValue(HCE.name, CARD_STATUS_CAUSE.name, output.cause)
                    notifyResult(output.status, output.cause)
                    // The event is logged after notifyResult, and only on this branch, not when a
                    // deletion follows.
                    UGAPLogger.eventLog(EventType.ELI_HCE, "SdkResponse SdkStatus: " + output.status.name, output.cause.name, null, HCE, null, output.status, null, true)

                } else {
                    HCEService.getInstance(ContextProvider.applicationContext!!).deleteMcard(deviceID, output.cause, {
                        UGAPLogger.info("deleteMcard Success")
                        DbManager.storeValue(HCE.name, CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                        DbManager.storeValue(HCE.name, CARD_STATUS_CAUSE.name, Cause.HCE_CARD_NOT_FOUND)
                        notifyResult(Status.NOT_INITIALIZED, Cause.HCE_CARD_NOT_FOUND)
                    }, { status, cause ->
                        UGAPLogger.info("deleteMcard Failure")
                        notifyResult(status, cause)
                    })
                }
            }
        }, { status, cause ->
            info("isNotEligible, status : " + status.name + " and cause " + cause)
            // Only a BLACK_LISTED device gets a second look; for example, BLACK_LISTED with a
            // status check returning INITIALIZED_HCE ends with eligibility rewritten to ELIGIBLE
            // and INITIALIZED_HCE reported.
            if (cause == Cause.BLACK_LISTED) {
                HCEService.getInstance(ContextProvider.applicationContext!!).checkHCEStatus({ output ->
                    info("isEligible - " + output.status.name)
                    DbManager.storeValue(HCE.name, CARD_STATUS_INSTALLATION.name, output.status)
                    DbManager.storeValue(HCE.name, CARD_STATUS_CAUSE.name, output.cause)
                    // Any status other than INITIALIZED_HCE keeps the device blacklisted and
                    // overrides the stored status check values.
                    if (output.status == Status.INITIALIZED_HCE) {
                        DbManager.storeValue(HCE.name, CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                        DbManager.storeValue(HCE.name, CARD_STATUS_INSTALLATION.name, output.status)
                        DbManager.storeValue(HCE.name, CARD_STATUS_CAUSE.name, output.cause)
                        notifyResult(output.status, output.cause)

                    } else {
                        DbManager.storeValue(HCE.name, CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                        DbManager.storeValue(HCE.name, CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                        DbManager.storeValue(HCE.name, CARD_STATUS_CAUSE.name, Cause.BLACK_LISTED)
                        notifyResult(Status.NOT_INITIALIZED, Cause.BLACK_LISTED)
                    }
                }) { output ->
                    info("SdkResponse SdkStatus: " + output.status.name)
                    // A failed status check is treated like a confirmed blacklist, whatever status
                    // and cause it returned.
                    DbManager.storeValue(HCE.name, CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                    DbManager.storeValue(HCE.name, CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                    DbManager.storeValue(HCE.name, CARD_STATUS_CAUSE.name, Cause.BLACK_LISTED)
                    notifyResult(Status.NOT_INITIALIZED, Cause.BLACK_LISTED)
                    UGAPLogger.eventLog(EventType.ELI_HCE, "SdkResponse SdkStatus: " + output.status.name, output.cause.name, null, HCE, null, output.status, null, true)
                }
            } else {
                // Other refusal causes are stored and reported unchanged; a cause X yields
                // NOT_ELIGIBLE, NOT_INITIALIZED and X.
                DbManager.storeValue(HCE.name, CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                DbManager.storeValue(HCE.name, CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                DbManager.storeValue(HCE.name, CARD_STATUS_CAUSE.name, cause)
                notifyResult(Status.NOT_INITIALIZED, cause)
                UGAPLogger.eventLog(EventType.ELI_HCE, "isNotEligible, status : " + status.name + " and cause " + cause, cause.name, null, HCE, null, status, null, true)
            }
        }
        )
    }

    /**
     * This step accepts only the HCE source type.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == HCE
    }
}
