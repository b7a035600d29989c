/*
 * Runs the card status check for the HCE source type and reports the outcome through notifyResult.
 * It branches on the cause already stored in DbManager: a BLACK_LISTED card is re-checked before
 * it can be cleared, while any other card is checked and then has its contents read. Results come
 * back through HCEService callbacks, so execute can return before any outcome is reported. Each
 * callback writes the installation status and cause, and in some outcomes the eligibility, under
 * the HCE source key before it notifies.
 */
package com.cysafen.sdk.ugap.verify.status.flow.strategy

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.hid.hce.service.HCEService

/**
 * Class HCEVerifyStatus which is used to launch the card status verification process, linked with the card's HCE
 * It notifies the result
 */
internal class HCEVerifyStatus (flowService: AbstractFlowService)  : AbstractFlowStep(SourceType.HCE, flowService) {

    override var loggerName: String = "HCEVerifyStatus"

    /** {@inheritDoc}*/
    override fun execute() {
        // A missing cause reads as NOT_ELIGIBLE, so only a stored BLACK_LISTED value selects the
        // re-check path below.
        val hceBlackList = DbManager.getObject(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause::class.java, Cause.NOT_ELIGIBLE) as Cause
        if (hceBlackList == Cause.BLACK_LISTED) {
            // The first lambda gets the status check result as isEligible, and the second gets the
            // failure response; each path notifies once per callback it receives.
            HCEService.getInstance(ContextProvider.applicationContext!!).checkHCEStatus({ isEligible ->
                val status = "isEligible - ${isEligible.status.name}"
                info(status)
                // The card contents result is ignored; only its statusError, together with the
                // earlier check status, decides the stored outcome.
                HCEService.getInstance(ContextProvider.applicationContext!!).getHCECardContents({ _, statusError ->
                    if (statusError == Cause.INVALIDATED) {
                        // An INVALIDATED contents error overrides a successful status check, so
                        // the card is stored as NOT_ELIGIBLE and NOT_INITIALIZED.
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.INVALIDATED)
                        notifyResult(Status.NOT_INITIALIZED, Cause.INVALIDATED)
                    } else if (isEligible.status == Status.INITIALIZED_HCE) {
                        // The blacklist is lifted only when the check reports INITIALIZED_HCE and
                        // the contents are not invalidated; the check's own status and cause are
                        // then stored.
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, isEligible.status)
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, isEligible.cause)
                        notifyResult(isEligible.status, isEligible.cause)
                    } else {
                        // For example, a check status other than INITIALIZED_HCE with no
                        // INVALIDATED error stores NOT_INITIALIZED with BLACK_LISTED again.
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.BLACK_LISTED)
                        notifyResult(Status.NOT_INITIALIZED, Cause.BLACK_LISTED)
                    }
                }, { _, statusError ->
                    val status = "SdkResponse SdkStatus: ${isEligible.status.name}"
                    UGAPLogger.info(status)
                    // If the contents read fails, the check result is stored and reported
                    // unchanged, and the stored eligibility is not touched.
                    DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, isEligible.status)
                    DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, isEligible.cause)
                    notifyResult(isEligible.status, isEligible.cause)
                })
            }, { sdkResponse ->
                val status = "SdkResponse SdkStatus: ${sdkResponse.status.name}"
                info(status)
                // A failed status check keeps the card blacklisted whatever cause the response
                // carries; that cause shows up only in the event log below.
                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.BLACK_LISTED)
                notifyResult(Status.NOT_INITIALIZED, Cause.BLACK_LISTED)
                UGAPLogger.eventLog(
                    EventType.ELI_HCE, status, sdkResponse.cause.name, null,
                    SourceType.HCE, null, sdkResponse.status, null, true
                )
            })
        } else {
            // This path runs for every stored cause except BLACK_LISTED, including the
            // NOT_ELIGIBLE default.
            HCEService.getInstance(ContextProvider.applicationContext!!).checkHCEStatus({ isEligible ->
                val status = "isEligible - ${isEligible.status.name}"
                info(status)
                // The check result is stored first, so it stays as the saved value unless a
                // contents outcome below overwrites it.
                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, isEligible.status)
                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, isEligible.cause)
                // HCE_CARD_NOT_FOUND marks the card eligible and reports at once, with no contents
                // read.
                if (isEligible.cause == Cause.HCE_CARD_NOT_FOUND) {
                    DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                    notifyResult(isEligible.status, isEligible.cause)
                } else {
                // The success branches make the same three-way decision as the blacklisted path,
                // so the INVALIDATED, INITIALIZED_HCE and fallback rules match.
                HCEService.getInstance(ContextProvider.applicationContext!!).getHCECardContents({ _, statusError ->
                    if (statusError == Cause.INVALIDATED) {
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.INVALIDATED)
                        notifyResult(Status.NOT_INITIALIZED, Cause.INVALIDATED)
                    } else if (isEligible.status == Status.INITIALIZED_HCE) {
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, isEligible.status)
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, isEligible.cause)
                        notifyResult(isEligible.status, isEligible.cause)
                    } else {
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.BLACK_LISTED)
                        notifyResult(Status.NOT_INITIALIZED, Cause.BLACK_LISTED)
                    }
                }, { sdkStatus, statusError ->
                    val status = "SdkResponse SdkStatus: ${sdkStatus.name}, cause: ${statusError.name}"
                    UGAPLogger.info(status)
                    // Unlike the blacklisted path, a contents failure here stores and reports the
                    // status and error from this callback, not the check result, and it leaves
                    // eligibility unchanged.
                    DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, sdkStatus)
                    DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, statusError)
                    notifyResult(sdkStatus, statusError)
                })
                }
                // This log call runs after either branch of the cause check has been started, with
                // the error flag false and no cause name.
                UGAPLogger.eventLog(EventType.ELI_HCE, status, null, null, SourceType.HCE, null, null, null, false)


            }, { sdkResponse ->
                val status = "SdkResponse SdkStatus: ${sdkResponse.status.name}"
                info(status)
                // A failed check stores the response status and cause as they are and also
                // overwrites CALYPSO_ID.
                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, sdkResponse.status)
                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, sdkResponse.cause)
                DbManager.storeValue(SourceType.HCE.name, DbKey.CALYPSO_ID.name, "")
                // Eligibility is written only for HCE_CARD_NOT_FOUND (eligible) or HCE_REVOKED
                // (not eligible); any other cause keeps the eligibility stored before.
                if (sdkResponse.cause == Cause.HCE_CARD_NOT_FOUND) {
                    DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                }
                if (sdkResponse.cause == Cause.HCE_REVOKED) {
                    DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                }
                // The response is reported unchanged, and then it is logged as an error event with
                // its cause name.
                notifyResult(sdkResponse.status, sdkResponse.cause)
                UGAPLogger.eventLog(
                    EventType.ELI_HCE, status, sdkResponse.cause.name, null,
                    SourceType.HCE, null, sdkResponse.status, null, true
                )
            })
        }
    }

    /** {@inheritDoc}*/
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        // This step accepts only the HCE source type, the same one it passes to the base class.
        return sourceType == SourceType.HCE
    }
}
