/*
 * Decides whether an external card can be used by running a remote eligibility check and recording
 * the answer. execute registers this step as the listener of a new
 * ExternalCardCheckEligiblityRemotePresenter, then sends the device identifier and the Android
 * release string. Results arrive through the two listener callbacks below. Each callback writes
 * eligibility, installation status and cause for the EXTERNAL_CARD source into DbManager before
 * calling notifyResult. On success, the returned status string is mapped to white-listed,
 * grey-listed, black-listed or any other outcome.
 */
package com.cysafen.sdk.ugap.initialisation.flow.strategy.installation

import android.os.Build
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.eligibility.entity.ExternalCardCheckEligibilityResponse
import com.cysafen.sdk.ugap.eligibility.http.ExternalCardCheckEligiblityRemotePresenter

class ExternalCardInstallation : AbstractFlowStep(SourceType.EXTERNAL_CARD),
    ExternalCardCheckEligiblityRemotePresenter.ExternalCardCheckEligiblityListener {

    override var loggerName = "ExternalCardInstallation"

    /**
     * inject runs inside apply before checkeligility is called, so the listener is in place before
     * the request goes out. The step keeps no reference to the presenter afterwards.
     */
    override fun execute() {
        ExternalCardCheckEligiblityRemotePresenter()
            .apply { inject(this@ExternalCardInstallation) }
            .checkeligility(DeviceUtils.getDeviceIdentifier(), Build.VERSION.RELEASE)
    }

    /**
     * Only the EXTERNAL_CARD source is accepted.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return when (sourceType) {
            SourceType.EXTERNAL_CARD -> true
            else -> false
        }
    }

    override fun checkEligiblitySuccess(message: ExternalCardCheckEligibilityResponse) {
        info("ExternalCardCheckEligiblityRemotePresenter.checkEligility success ${message.status}")

        // The status is compared with enum names as plain strings, so a match must be exact and
        // case-sensitive. For example, "WHITE_LISTED" matches, while "white_listed" falls to the
        // else branch.
        when {
            message.status == Cause.WHITE_LISTED.name -> {
                DbManager.storeValue(
                    SourceType.EXTERNAL_CARD.name,
                    DbKey.CARD_STATUS_ELIGIBLITY.name,
                    Status.ELIGIBLE
                )
                DbManager.storeValue(
                    SourceType.EXTERNAL_CARD.name,
                    DbKey.CARD_STATUS_INSTALLATION.name,
                    Status.INITIALIZED_EXTERNAL_CARD
                )
                DbManager.storeValue(
                    SourceType.EXTERNAL_CARD.name,
                    DbKey.CARD_STATUS_CAUSE.name,
                    Cause.WHITE_LISTED
                )
                info("external card install success")
                notifyResult(Status.INITIALIZED_EXTERNAL_CARD, Cause.WHITE_LISTED)
                // notifyResult is called before the INIT_EC event is logged, so the event is
                // recorded after the flow has already been given the result.
                UGAPLogger.eventLog(EventType.INIT_EC, "external card install success", sourceType = SourceType.EXTERNAL_CARD)
            }
            // Grey listing stores and reports the same eligible, initialised state as white
            // listing. The two differ only in the cause they store and pass on.
            message.status == Cause.GREY_LISTED.name -> {
                DbManager.storeValue(
                    SourceType.EXTERNAL_CARD.name,
                    DbKey.CARD_STATUS_ELIGIBLITY.name,
                    Status.ELIGIBLE
                )
                DbManager.storeValue(
                    SourceType.EXTERNAL_CARD.name,
                    DbKey.CARD_STATUS_INSTALLATION.name,
                    Status.INITIALIZED_EXTERNAL_CARD
                )
                DbManager.storeValue(
                    SourceType.EXTERNAL_CARD.name,
                    DbKey.CARD_STATUS_CAUSE.name,
                    Cause.GREY_LISTED
                )
                info("external card install success")
                notifyResult(Status.INITIALIZED_EXTERNAL_CARD, Cause.GREY_LISTED)
                UGAPLogger.eventLog(EventType.INIT_EC, "external card install success", sourceType = SourceType.EXTERNAL_CARD)
            }
            // A black-listed card is stored as not eligible and not initialised. It is the only
            // outcome in this step that logs an ELI_EC event, carrying a BLACK_LISTED failure
            // marked as remote.
            message.status == Cause.BLACK_LISTED.name -> {
                DbManager.storeValue(
                    SourceType.EXTERNAL_CARD.name,
                    DbKey.CARD_STATUS_ELIGIBLITY.name,
                    Status.NOT_ELIGIBLE
                )
                DbManager.storeValue(
                    SourceType.EXTERNAL_CARD.name,
                    DbKey.CARD_STATUS_INSTALLATION.name,
                    Status.NOT_INITIALIZED
                )
                DbManager.storeValue(
                    SourceType.EXTERNAL_CARD.name,
                    DbKey.CARD_STATUS_CAUSE.name,
                    Cause.BLACK_LISTED
                )
                notifyResult(Status.NOT_INITIALIZED, Cause.BLACK_LISTED)
                UGAPLogger.eventLog(EventType.ELI_EC, failure = Failure.BLACK_LISTED, sourceType = SourceType.EXTERNAL_CARD, remote = true)
            }
            // Any other status leaves the card not eligible and not initialised, with UNKNOWN as the cause.
            else -> {
                DbManager.storeValue(
                    SourceType.EXTERNAL_CARD.name,
                    DbKey.CARD_STATUS_ELIGIBLITY.name,
                    Status.NOT_ELIGIBLE
                )
                DbManager.storeValue(
                    SourceType.EXTERNAL_CARD.name,
                    DbKey.CARD_STATUS_INSTALLATION.name,
                    Status.NOT_INITIALIZED
                )
                DbManager.storeValue(
                    SourceType.EXTERNAL_CARD.name,
                    DbKey.CARD_STATUS_CAUSE.name,
                    Cause.UNKNOWN
                )
                // No event is logged for an unrecognised status. Only the stored entries and the
                // reported UNKNOWN cause record it.
                notifyResult(Status.NOT_INITIALIZED, Cause.UNKNOWN)
            }
        }
    }

    /**
     * A failed check stores the same not eligible, not initialised and UNKNOWN entries as an
     * unrecognised status. The cause reported through notifyResult is BACKEND_COMMUNICATION_ERROR,
     * so the stored cause and the reported cause differ on this path.
     */
    override fun checkEligiblityError(message: String?, failure: Failure, cause: Cause) {
        DbManager.storeValue(
            SourceType.EXTERNAL_CARD.name,
            DbKey.CARD_STATUS_ELIGIBLITY.name,
            Status.NOT_ELIGIBLE
        )
        DbManager.storeValue(
            SourceType.EXTERNAL_CARD.name,
            DbKey.CARD_STATUS_INSTALLATION.name,
            Status.NOT_INITIALIZED
        )
        DbManager.storeValue(
            SourceType.EXTERNAL_CARD.name,
            DbKey.CARD_STATUS_CAUSE.name,
            Cause.UNKNOWN
        )
        notifyResult(Status.NOT_INITIALIZED, Cause.BACKEND_COMMUNICATION_ERROR)
    }

}
