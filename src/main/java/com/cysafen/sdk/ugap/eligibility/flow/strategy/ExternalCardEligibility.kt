/*
 * Flow step that decides whether the external card source is eligible. execute first checks the
 * device for the HCE system feature. If the feature is missing, it stores NOT_ELIGIBLE and reports
 * NFC_UNAVAILABLE without any network call. Otherwise it registers itself as listener on a new
 * remote presenter and sends the device identifier and OS release. The presenter answers through
 * checkEligiblitySuccess or checkEligiblityError. Each path writes the eligibility and cause under
 * the EXTERNAL_CARD keys in DbManager before or alongside notifyResult, so later reads of those
 * keys reflect the last check.
 */
package com.cysafen.sdk.ugap.eligibility.flow.strategy

import android.os.Build
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.eligibility.entity.ExternalCardCheckEligibilityResponse
import com.cysafen.sdk.ugap.eligibility.http.ExternalCardCheckEligiblityRemotePresenter

/**
 * External card eligibility flow step
 */
class ExternalCardEligibility(flowService: AbstractFlowService) : AbstractFlowStep(SourceType.EXTERNAL_CARD,flowService), ExternalCardCheckEligiblityRemotePresenter.ExternalCardCheckEligiblityListener {
    override var loggerName: String = "ExternalCardEligibility"
    /**
     * System feature name passed to PackageManager.hasSystemFeature.
     */
    private val nfcHwCapability = "android.hardware.nfc.hce"

    override fun execute() {
        val context = ContextProvider.applicationContext
        // The `!!` throws if ContextProvider has no application context when the step runs.
        if (!context!!.packageManager.hasSystemFeature(nfcHwCapability)) {
            info("not eligible : nfc unavailable")
            // The stored eligibility is NOT_ELIGIBLE, while the flow result is NOT_INITIALIZED
            // with cause NFC_UNAVAILABLE.
            DbManager.storeValue(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
            notifyResult(Status.NOT_INITIALIZED, Cause.NFC_UNAVAILABLE)
            UGAPLogger.eventLog(
                type = EventType.ELI_EC,
                sourceType = SourceType.EXTERNAL_CARD,
                status = Status.NOT_ELIGIBLE,
                error = true
            )
        } else {
            info("local eligible")
            val remote: ExternalCardCheckEligiblityRemotePresenter = ExternalCardCheckEligiblityRemotePresenter()
            // The listener must be injected before the request, so the presenter has this step to
            // call back with the answer.
            remote.inject(this)
            remote.checkeligility(
                deviceIdentifier = DeviceUtils.getDeviceIdentifier(),
                osVersion = Build.VERSION.RELEASE
            )
        }
    }

    override fun checkEligiblitySuccess(response: ExternalCardCheckEligibilityResponse) {
        info("ExternalCardCheckEligiblityRemotePresenter.checkEligility success ${response.status}")
        // The backend status string is matched against Cause names; any other value is stored and
        // reported as not eligible with UNKNOWN as the cause.
        when(response.status) {
            // White and grey listed both end as ELIGIBLE: an in-progress ELIGIBLE first, then the
            // result INITIALIZED_EXTERNAL_CARD. They differ only in the stored cause, e.g.
            // "GREY_LISTED" stores ELIGIBLE plus GREY_LISTED.
            Cause.WHITE_LISTED.name -> {
                DbManager.storeValue(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                DbManager.storeValue(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_CAUSE.name, Cause.WHITE_LISTED)
                notifyInProgress(Status.ELIGIBLE)
                notifyResult(Status.INITIALIZED_EXTERNAL_CARD, Cause.WHITE_LISTED)
            }
            Cause.GREY_LISTED.name -> {
                DbManager.storeValue(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                DbManager.storeValue(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_CAUSE.name, Cause.GREY_LISTED)
                notifyInProgress(Status.ELIGIBLE)
                notifyResult(Status.INITIALIZED_EXTERNAL_CARD, Cause.GREY_LISTED)
            }
            Cause.BLACK_LISTED.name -> {
                // A black listed answer is logged as an error event, stored as NOT_ELIGIBLE with
                // cause BLACK_LISTED, and sends no in-progress update.
                UGAPLogger.eventLog(
                    type = EventType.ELI_EC,
                    failure = Failure.BLACK_LISTED,
                    sourceType = SourceType.EXTERNAL_CARD,
                    error = true
                )
                DbManager.storeValue(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                DbManager.storeValue(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_CAUSE.name, Cause.BLACK_LISTED)
                notifyResult(Status.NOT_INITIALIZED, Cause.BLACK_LISTED)
            }
            else -> {
                DbManager.storeValue(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                DbManager.storeValue(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_CAUSE.name, Cause.UNKNOWN)
                notifyResult(Status.NOT_INITIALIZED, Cause.UNKNOWN)
            }
        }
    }

    override fun checkEligiblityError(message: String?, failure: Failure, cause: Cause) {
        info("ExternalCardCheckEligiblityRemotePresenter.checkEligility failure $message - ${failure.name}")
        // Reads the installation status, not the eligibility key, defaulting to NOT_INITIALIZED;
        // the cause defaults to NO_CAUSE when nothing is stored.
        val status = DbManager.getObject(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
        val causedb = DbManager.getObject(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_CAUSE.name, Cause::class.java, Cause.NO_CAUSE)
        // An already installed card survives a backend error. If the installation key holds
        // INITIALIZED_EXTERNAL_CARD and the cause is WHITE_LISTED, the result is ELIGIBLE with
        // WHITE_LISTED and nothing is written.
        if (status == Status.INITIALIZED_EXTERNAL_CARD) {
            notifyResult(Status.ELIGIBLE, causedb)
        } else {
            DbManager.storeValue(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
            // The cause passed in by the presenter is stored, while the reported cause is always
            // BACKEND_COMMUNICATION_ERROR.
            DbManager.storeValue(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_CAUSE.name, cause)
            notifyResult(Status.NOT_ELIGIBLE, Cause.BACKEND_COMMUNICATION_ERROR)
            UGAPLogger.eventLog(type = EventType.ELI_EC, failure = failure, sourceType = SourceType.EXTERNAL_CARD, error = true)
        }
    }

    /**
     * This step accepts only the EXTERNAL_CARD source.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.EXTERNAL_CARD
    }
}
