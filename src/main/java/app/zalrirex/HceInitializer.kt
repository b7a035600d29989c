/*
 * Runs the HCE setup step of a retry flow as a chain of HceManager callbacks: an eligibility
 * check, then an installation status check, then a read of the card contents. Each handler writes
 * its outcome under the "HCE" group of PreferenceStore using the keys CARD_STATUS_ELIGIBLITY,
 * CARD_STATUS_INSTALLATION and CARD_STATUS_CAUSE. The handler that ends a path calls notifyResult
 * and may send an ELI_HCE event. When the cause is INVALIDATED or HCE_REVOKED, the card is
 * deactivated, and only a successful deactivation stores NOT_INITIALIZED with HCE_CARD_NOT_FOUND.
 * Every HceManager call uses AppState.context!!, so the context must be set before runStep.
 */
package app.zalrirex

import com.cysafen.sdk.ugap.common.events.EventType
import app.hce.HceManager
import app.prefs.PreferenceStore
import app.sdkutils.DeviceInfo
import app.sdkutils.EventReporter
import app.state4.AppState
import calypso.reader.model.CalypsoCardReader
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryStatus
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import flow.service.AbstractFlowService
import sdk.startup.RetryFlowStep

/**
 * Passes SourceType.HCE and the flow service up to RetryFlowStep. notifyResult and logMessage,
 * which every handler here uses, are inherited from that base.
 */
class HceInitializer(
    flowService: AbstractFlowService
) : RetryFlowStep(SourceType.HCE, flowService) {

    /**
     * getStepName returns this value, so reassigning it changes the name the step reports.
     */
    var flowName: String = "HCEInitialization"


    /**
     * Accepts only HCE sources and turns down every other SourceType.
     */
    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.HCE
    }

    /**
     * The device id serves as the registration id and is carried through the chain, because
     * deactivateMcard needs it later. The step passes itself explicitly to each handler as
     * retryFlowStep.
     */
    override fun runStep() {

        val registrationId = DeviceInfo.getDeviceId()
        // The eligible path continues the chain; the not-eligible path may end it or branch into a
        // second status check for blacklisted devices.
        HceManager.get(AppState.context!!).checkEligibility(
            deviceId = registrationId,
            onEligible = { onEligibilityResult(this, registrationId, it) },
            onNotEligible = { status, cause -> onNotEligible(this, status, cause ) }
        )
    }

    override fun getStepName(): String {
        return flowName
    }

    /**
     * Does not notify on its own. It records eligibility, reports a non-error event and hands off
     * to checkStatus, whose callbacks finish the flow.
     */
    private fun onEligibilityResult(
        retryFlowStep: HceInitializer,
        registrationId: String,
        status: EntryStatus
    ) {
        val eligibility = "isEligible - ${status.name}"
        retryFlowStep.logMessage(eligibility)

        // Stores the eligibility status exactly as received. Later handlers overwrite only the
        // installation and cause keys, except on the blacklist paths.
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_ELIGIBLITY", status)
        EventReporter.sendEvent(
            EventType.ELI_HCE,
            message = eligibility,
            sourceType = SourceType.HCE
        )

        // A normal status result goes to onInstallationStatus. An error result goes to
        // onSdkStatusResponse, which inspects the cause inside that result.
        HceManager.get(AppState.context!!)
            .checkStatus(
                onInstallationStatus = { onInstallationStatus(registrationId, retryFlowStep, it) },
                onPmsErrorHandler = { onSdkStatusResponse(registrationId, retryFlowStep, it) }
            )

    }


    /**
     * Saves the installation status and cause before reading the card. If the card check later
     * fails to deactivate or reports an active card, these stored values remain.
     */
    private fun onInstallationStatus(
        registrationId: String,
        retryFlowStep: HceInitializer,
        statusAndStatusCause: StatusAndCause
    ) {
        val sdkEligibility = "isEligible - ${statusAndStatusCause.status.name}"
        EventReporter.logMessage(sdkEligibility)
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", statusAndStatusCause.status)
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", statusAndStatusCause.cause)
        // Both callbacks receive the earlier StatusAndCause as well. The error path uses it both
        // for the deactivation cause and for what it stores.
        HceManager.get(AppState.context!!).getCardContents(
            onInstalledNotDeleted = { cardReader: CalypsoCardReader, callback: EntryPointCallback ->

                onInstallCheck(registrationId, statusAndStatusCause, retryFlowStep, cardReader, callback)
            },
            onPmsErrorHandler = { status: EntryStatus, callback: EntryPointCallback ->
                onSdkResponse(
                    statusAndStatusCause,
                    registrationId,
                    retryFlowStep,
                    status,
                    callback
                )
            }
        )
    }


    private fun onInstallCheck(
        registrationId: String,
        status: StatusAndCause,
        retryFlowStep: HceInitializer,
        cardReader: CalypsoCardReader,
        callback: EntryPointCallback
    ) {
        // An invalidated or revoked card is deleted instead of being reported as active
        if (callback == EntryPointCallback.INVALIDATED || callback == EntryPointCallback.HCE_REVOKED) {

            // The lambda named onPmsErrorHandler receives an EntryStatus and leads to the success
            // handler. The positional lambda receives a status and a callback and leads to the
            // failure handler.
            HceManager.get(AppState.context!!)
                .deactivateMcard(registrationId,status.cause,
                    onPmsErrorHandler = {
                        onDeleteMcardSuccess(retryFlowStep, it)
                    },
                    {status,callback ->
                        onDeleteMcardFailure(retryFlowStep, status,callback)
                    })

        } else {
            // Any other callback, for example HCE_ACTIVE itself, reports INITIALIZED_HCE with
            // HCE_ACTIVE without writing preferences. The stored installation values therefore
            // stay as onInstallationStatus left them.
            retryFlowStep.notifyResult(EntryStatus.INITIALIZED_HCE,EntryPointCallback.HCE_ACTIVE)
        }

    }

    /**
     * Overwrites installation and cause so stored state matches the deleted card, then notifies
     * with the same pair. Eligibility is left untouched.
     */
    private fun onDeleteMcardSuccess(retryFlowStep: HceInitializer, status: EntryStatus) {

        EventReporter.logMessage("deleteMcard Success")

        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", EntryStatus.NOT_INITIALIZED)
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", EntryPointCallback.HCE_CARD_NOT_FOUND)
        retryFlowStep.notifyResult(EntryStatus.NOT_INITIALIZED, EntryPointCallback.HCE_CARD_NOT_FOUND)
    }

    /**
     * Nothing is stored here, so the preferences keep the values written before deactivation. The
     * result passed on is the deactivation's own status and callback.
     */
    private fun onDeleteMcardFailure(retryFlowStep: HceInitializer, status: EntryStatus,callback: EntryPointCallback) {
        EventReporter.logMessage("deleteMcard Failure")

        retryFlowStep.notifyResult(status, callback)
    }

    /**
     * Branches on the callback from the card-contents error. Deactivation, however, uses the cause
     * from the earlier status check; for example, with callback HCE_REVOKED and an earlier cause
     * X, deactivateMcard receives X.
     */
    private fun onSdkResponse(
        statusAndStatusCause: StatusAndCause,
        registrationId: String,
        retryFlowStep: HceInitializer,
        status: EntryStatus,
        callback: EntryPointCallback
    ) {
        val statusLog = "SdkResponse SdkStatus: ${statusAndStatusCause.status.name}"
        EventReporter.logMessage(statusLog)
        if (callback == EntryPointCallback.INVALIDATED || callback == EntryPointCallback.HCE_REVOKED) {

            // Same delete path as onInstallCheck: a successful delete stores that there is no card
            // before notifying.
            HceManager.get(AppState.context!!)
                .deactivateMcard(registrationId, statusAndStatusCause.cause,
                    onPmsErrorHandler = {
                        onRevokedDeleteSuccess(retryFlowStep, it)
                    },
                    { statuss, cause ->
                        onRevokedDeleteFailure(retryFlowStep, statuss, cause)
                    })

        } else {
            // In this branch the error's status and callback are not used. The earlier checkStatus
            // pair is stored again and reported.
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", statusAndStatusCause.status)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", statusAndStatusCause.cause)
            retryFlowStep.notifyResult(statusAndStatusCause.status, statusAndStatusCause.cause)

        }

    }

    /**
     * Same stored outcome as onDeleteMcardSuccess, reached from the card-contents error path.
     */
    private fun onRevokedDeleteSuccess(retryFlowStep: HceInitializer, status: EntryStatus) {
        EventReporter.logMessage("deleteMcard Success")
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", EntryStatus.NOT_INITIALIZED)
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", EntryPointCallback.HCE_CARD_NOT_FOUND)
        retryFlowStep.notifyResult(EntryStatus.NOT_INITIALIZED, EntryPointCallback.HCE_CARD_NOT_FOUND)
    }

    /**
     * Passes the deactivation failure through without storing anything.
     */
    private fun onRevokedDeleteFailure(retryFlowStep: HceInitializer, status: EntryStatus,callback: EntryPointCallback) {
        EventReporter.logMessage("deleteMcard Failure")
        retryFlowStep.notifyResult(status, callback)
    }

    /**
     * Unlike onSdkResponse, this checks the cause carried inside the checkStatus error itself, and
     * deactivates the card using that same cause.
     */
    private fun onSdkStatusResponse(
        registrationId: String,
        retryFlowStep: HceInitializer,
        statusAndStatusCause: StatusAndCause
    ) {
        val statusLog = "SdkResponse SdkStatus: ${statusAndStatusCause.status.name}"
        EventReporter.logMessage(statusLog)
        if (statusAndStatusCause.cause == EntryPointCallback.INVALIDATED ||
            statusAndStatusCause.cause == EntryPointCallback.HCE_REVOKED
        ) {

            HceManager.get(AppState.context!!).deactivateMcard(registrationId,statusAndStatusCause.cause,
                                        onPmsErrorHandler = {
                                            onDeleteNotFoundSuccess(retryFlowStep,it)
                                        },
                                        { status,cause   ->
                                            onDeleteNotFoundFailure(retryFlowStep,status,cause)
                                        })

        } else {

            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", statusAndStatusCause.status)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", statusAndStatusCause.cause)
            retryFlowStep.notifyResult(statusAndStatusCause.status,statusAndStatusCause.cause)
            // Sent after notifyResult and flagged as an error, carrying the error's status and
            // cause name.
            EventReporter.sendEvent(EventType.ELI_HCE, message = statusLog, cause = statusAndStatusCause.cause.name, sourceType = SourceType.HCE, status = statusAndStatusCause.status, error = true)
        }
    }
    /**
     * Marks the card as not found after a successful deactivation that was triggered by a
     * checkStatus error.
     */
    private fun onDeleteNotFoundSuccess(retryFlowStep: HceInitializer, status: EntryStatus) {
        EventReporter.logMessage("deleteMcard Success")
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", EntryStatus.NOT_INITIALIZED)
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", EntryPointCallback.HCE_CARD_NOT_FOUND)

        retryFlowStep.notifyResult(EntryStatus.NOT_INITIALIZED, EntryPointCallback.HCE_CARD_NOT_FOUND)
    }
    /**
     * Reports the deactivation failure as given; stored values stay as they were.
     */
    private fun onDeleteNotFoundFailure(retryFlowStep: HceInitializer, status: EntryStatus,cause: EntryPointCallback) {
        EventReporter.logMessage("deleteMcard Failure")
        retryFlowStep.notifyResult(status, cause)
    }

    /**
     * Only BLACK_LISTED gets a second check. Every other cause ends the flow here as not
     * initialized.
     */
    private fun onNotEligible(
        retryFlowStep: HceInitializer,
        status: EntryStatus,
        cause: EntryPointCallback
    ) {
        val eligibility = "isNotEligible, status : ${status.name} and cause $cause"
        retryFlowStep.logMessage(eligibility)

        // A blacklisted device may still hold an installed card, so its status is read before
        // deciding the result.
        if (cause == EntryPointCallback.BLACK_LISTED) {
            HceManager.get(AppState.context!!)
                .checkStatus(
                    onInstallationStatus = { onBlackListedEligible(retryFlowStep, it) },
                    onPmsErrorHandler = { onBlackListedFailure(retryFlowStep, it) }
                )

        } else {
            // Whatever status arrived, the stored and notified installation status is
            // NOT_INITIALIZED. The error event still carries the incoming status.
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_ELIGIBLITY", EntryStatus.NOT_ELIGIBLE)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", EntryStatus.NOT_INITIALIZED)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", cause)

            retryFlowStep.notifyResult(EntryStatus.NOT_INITIALIZED, cause)
            EventReporter.sendEvent(
                EventType.ELI_HCE,
                message = eligibility,
                cause = cause.name,
                sourceType = SourceType.HCE,
                status = status,
                error = true
            )
        }

    }

    /**
     * Writes the check's status and cause first, then overwrites them in either branch. With
     * INITIALIZED_HCE the device is stored as ELIGIBLE and the pair is reported. Any other status
     * stores and reports NOT_ELIGIBLE, NOT_INITIALIZED and BLACK_LISTED, dropping the check's own
     * cause.
     */
    private fun onBlackListedEligible(
        retryFlowStep: HceInitializer,
        statusAndStatusCause: StatusAndCause
    ) {
        val sdkEligibility = "isEligible - ${statusAndStatusCause.status.name}"
        retryFlowStep.logMessage(sdkEligibility)
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", statusAndStatusCause.status)
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", statusAndStatusCause.cause)
        if (statusAndStatusCause.status == EntryStatus.INITIALIZED_HCE) {
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_ELIGIBLITY", EntryStatus.ELIGIBLE)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", statusAndStatusCause.status)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", statusAndStatusCause.cause)

            retryFlowStep.notifyResult(statusAndStatusCause.status,statusAndStatusCause.cause)

        } else {
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_ELIGIBLITY", EntryStatus.NOT_ELIGIBLE)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", EntryStatus.NOT_INITIALIZED)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", EntryPointCallback.BLACK_LISTED)

            retryFlowStep.notifyResult(EntryStatus.NOT_INITIALIZED, EntryPointCallback.BLACK_LISTED)
        }

    }

    /**
     * A failed status check after blacklisting always ends as blacklisted and not initialized. The
     * error event keeps the failure's real status and cause for reporting.
     */
    private fun onBlackListedFailure(
        retryFlowStep: HceInitializer,
        status: StatusAndCause
    ) {
        val statusLog = "SdkResponse SdkStatus: ${status.status.name}"
        retryFlowStep.logMessage(statusLog)

        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_ELIGIBLITY", EntryStatus.NOT_ELIGIBLE)
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", EntryStatus.NOT_INITIALIZED)
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", EntryPointCallback.BLACK_LISTED)

        retryFlowStep.notifyResult(EntryStatus.NOT_INITIALIZED, EntryPointCallback.BLACK_LISTED)
        EventReporter.sendEvent(
            EventType.ELI_HCE,
            message = statusLog,
            cause = status.cause.name,
            sourceType = SourceType.HCE,
            status = status.status,
            error = true
        )

    }
}
