/*
 * Runs the HCE eligibility step of a flow. It asks HCEService whether the device, identified by
 * its Android ID, is eligible, then chains callbacks into an HCE status check and a card-contents
 * read. Along the way it writes eligibility, installation status and cause under the HCE source in
 * DbManager, and then reports the final status and cause through notifyResult. A BLACK_LISTED
 * refusal gets a second HCE status check, and only an INITIALIZED_HCE result turns it into
 * ELIGIBLE. allowsSourceType ties the step to SourceType.HCE.
 */
package com.cysafen.sdk.ugap.eligibility.flow.strategy

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.hid.hce.service.HCEService

/**
 * Flow step for SourceType.HCE. execute only starts the callback chain and returns at once, so the
 * flow receives the outcome solely through the notifyResult call made inside one of the callbacks.
 */
internal class HCEEligibility(flowService: AbstractFlowService) :
    AbstractFlowStep(SourceType.HCE, flowService) {


    override var loggerName: String = "HCEEligibility"

    override fun execute() {
        // The Android ID is the identifier that checkEligibility uses for this device.
        val deviceId = DeviceUtils.getAndroidID()
        // applicationContext must be set before this step runs, because the !! throws
        // NullPointerException when it is null. The first lambda handles an eligible device, and
        // the second receives status and cause on refusal.
        HCEService.getInstance(ContextProvider.applicationContext!!).checkEligibility(deviceId, { status ->
            val statusLog = "isEligible - ${status.name}"
            info(statusLog)
            // The service's own status is stored as the eligibility value first. Later branches
            // may overwrite it with ELIGIBLE or NOT_ELIGIBLE.
            DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, status)
            UGAPLogger.eventLog(type = EventType.ELI_HCE, message = statusLog,
                sourceType = SourceType.HCE)
            // The installation status is decided here. If this check fails, its lambda stores only
            // installation and cause, so the eligibility written above stays in place.
            HCEService.getInstance(ContextProvider.applicationContext!!).checkHCEStatus({ sdkStatus ->
                val logMessage = "isEligible - ${sdkStatus.status.name}"
                UGAPLogger.info(logMessage)
                // The card contents are discarded (the underscore parameter); only the cause of
                // the read matters.
                HCEService.getInstance(ContextProvider.applicationContext!!)
                    .getHCECardContents({ _, cause ->
                        if (cause == Cause.INVALIDATED) {
                            // INVALIDATED takes precedence over the status check. Even when that
                            // check returned INITIALIZED_HCE, the device is recorded as
                            // NOT_ELIGIBLE and NOT_INITIALIZED with cause INVALIDATED.
                            DbManager.storeValue(
                                SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE
                            )
                            DbManager.storeValue(
                                SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED
                            )
                            DbManager.storeValue(
                                SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.INVALIDATED
                            )
                            notifyResult(Status.NOT_INITIALIZED, Cause.INVALIDATED)
                        } else {
                            // When the card read succeeds without invalidation, only
                            // INITIALIZED_HCE counts as eligible. Every other status is recorded
                            // with cause BLACK_LISTED, whatever cause the service returned.
                            if (sdkStatus.status == Status.INITIALIZED_HCE) {
                                DbManager.storeValue(
                                    SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE
                                )
                                DbManager.storeValue(
                                    SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, sdkStatus.status
                                )
                                DbManager.storeValue(
                                    SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, sdkStatus.cause
                                )
                                notifyResult(sdkStatus.status, sdkStatus.cause)
                            } else {
                                DbManager.storeValue(
                                    SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE
                                )
                                DbManager.storeValue(
                                    SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED
                                )
                                DbManager.storeValue(
                                    SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.BLACK_LISTED
                                )
                                notifyResult(Status.NOT_INITIALIZED, Cause.BLACK_LISTED)
                            }
                        }
                    }, { _, cause ->
                        val logMessageSdk = "SdkResponse SdkStatus: ${sdkStatus.status.name}"
                        // When reading the card fails, the result falls back to the status and
                        // cause returned by checkHCEStatus. The cause passed to this lambda is not
                        // consulted.
                        UGAPLogger.info(logMessageSdk)
                        DbManager.storeValue(
                            SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, sdkStatus.status
                        )
                        DbManager.storeValue(
                            SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, sdkStatus.cause
                        )
                        notifyResult(sdkStatus.status, sdkStatus.cause)
                    })
            }, { sdkStatusCard ->
                val logMessageSdk = "SdkResponse SdkStatus: ${sdkStatusCard.status.name}"
                UGAPLogger.info(logMessageSdk)
                // The status check failed here, so installation and cause come from its response.
                // The eligibility value stored before the check is not rewritten.
                DbManager.storeValue(
                    SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, sdkStatusCard.status
                )
                DbManager.storeValue(
                    SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, sdkStatusCard.cause
                )
                notifyResult(sdkStatusCard.status, sdkStatusCard.cause)
            })
        }, { status, cause ->
            val statusLog = "isNotEligible, status : ${status.name} and cause $cause"
            info(statusLog)
            // A blacklisted device may still hold an initialized HCE card, so its status is checked again
            if (cause == Cause.BLACK_LISTED) {
                HCEService.getInstance(ContextProvider.applicationContext!!).checkHCEStatus({ sdkStatus ->
                    val log = "isEligible - ${sdkStatus.status.name}"
                    info(log)
                    // Installation and cause are stored from the response before branching. Each
                    // branch below then writes its own values over them.
                    DbManager.storeValue(
                        SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, sdkStatus.status
                    )
                    DbManager.storeValue(
                        SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, sdkStatus.cause
                    )
                    // Example: a blacklisted device whose re-check returns INITIALIZED_HCE is
                    // stored as ELIGIBLE. It is reported with the re-check's status and cause, so
                    // the blacklist is effectively lifted.
                    if (sdkStatus.status == Status.INITIALIZED_HCE) {
                        DbManager.storeValue(
                            SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE
                        )
                        DbManager.storeValue(
                            SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, sdkStatus.status
                        )
                        DbManager.storeValue(
                            SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, sdkStatus.cause
                        )
                        notifyResult(sdkStatus.status, sdkStatus.cause)
                    } else {
                        // Any other re-check status confirms the blacklist. The installation and
                        // cause stored just above are replaced with NOT_INITIALIZED and
                        // BLACK_LISTED.
                        DbManager.storeValue(
                            SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE
                        )
                        DbManager.storeValue(
                            SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED
                        )
                        DbManager.storeValue(
                            SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.BLACK_LISTED
                        )
                        notifyResult(Status.NOT_INITIALIZED, Cause.BLACK_LISTED)
                    }
                }, { sdkStatusCard ->
                    val logMessageSdk = "SdkResponse SdkStatus: ${sdkStatusCard.status.name}"
                    info(logMessageSdk)
                    // A failed re-check also keeps the device blacklisted. The event log
                    // afterwards records the response's own status and cause, flagged as an error,
                    // which can differ from the values stored and reported.
                    DbManager.storeValue(
                        SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE
                    )
                    DbManager.storeValue(
                        SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED
                    )
                    DbManager.storeValue(
                        SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.BLACK_LISTED
                    )
                    notifyResult(Status.NOT_INITIALIZED, Cause.BLACK_LISTED)
                    UGAPLogger.eventLog(type = EventType.ELI_HCE,
                        message = logMessageSdk,
                        cause = sdkStatusCard.cause.name,
                        sourceType = SourceType.HCE,
                        status = sdkStatusCard.status,
                        error = true)
                })
            } else {
                // Any refusal other than BLACK_LISTED is final. The service's cause is stored and
                // reported unchanged, status is forced to NOT_INITIALIZED, and the service's
                // status appears only in the event log.
                DbManager.storeValue(
                    SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE
                )
                DbManager.storeValue(
                    SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED
                )
                DbManager.storeValue(
                    SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, cause
                )
                notifyResult(Status.NOT_INITIALIZED, cause)
                UGAPLogger.eventLog(type = EventType.ELI_HCE,
                    message = statusLog,
                    sourceType = SourceType.HCE,
                    status = status,
                    error = true)
            }
        }
        )
    }

    override fun allowsSourceType(sourceType: SourceType): Boolean {
        // Returns true only for SourceType.HCE, so the flow never routes other sources to this
        // step.
        return SourceType.HCE == sourceType
    }
}
