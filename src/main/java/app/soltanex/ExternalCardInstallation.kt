/*
 * Checks whether the device may use an external card and records the outcome. runStep creates an
 * EligibilityPresenter, attaches this step as its view and sends the device model and Android
 * release. The answer comes back through the onSuccess and onError overrides of IEligibility.
 * Every path through those callbacks writes eligibility, installation state and cause under the
 * EXTERNAL_CARD group of PreferenceStore before calling notifyResult, so the stored state is
 * already current when the result is reported.
 */
package app.soltanex

import android.os.Build
import app.eligibility.EligibilityResponse
import app.eligibility2.EligibilityPresenter
import com.cysafen.sdk.ugap.common.events.EventType
import app.prefs.PreferenceStore
import app.sdkutils.DeviceInfo
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import sdk.startup.FlowStep

class ExternalCardInstallation :
    FlowStep(SourceType.EXTERNAL_CARD),
    EligibilityPresenter.IEligibility {

    override var stepName = "ExternalCardInstallation"

    /**
     * A new presenter is built on each run, and the view is attached before checkEligibility is
     * called.
     */
    override fun runStep() {
        val presenter = EligibilityPresenter()
        presenter.attachView(this)
        val name = DeviceInfo.deviceModel
        val osVersion = Build.VERSION.RELEASE
        presenter.checkEligibility(name, osVersion)
    }

    /**
     * Matches the EXTERNAL_CARD source type passed to the FlowStep constructor.
     */
    override fun supports(sourceType: SourceType) = sourceType == SourceType.EXTERNAL_CARD

    override fun onSuccess(eligibilityResponse: EligibilityResponse) {

        // Logs the raw status before branching, so an unrecognized value still shows up in the
        // log.
        logMessage(
                "ExternalCardCheckEligiblityRemotePresenter.checkEligility success " +
                        eligibilityResponse.status
        )
        // Statuses are compared as exact strings. WHITE_LISTED and GREY_LISTED both store ELIGIBLE
        // and INITIALIZED_EXTERNAL_CARD and differ only in the cause stored and reported. A status
        // in other casing, such as white_listed, falls to else.
        when (eligibilityResponse.status) {
            "WHITE_LISTED" -> {
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_ELIGIBLITY",
                        EligibilityStatus.ELIGIBLE
                )
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_INSTALLATION",
                        EligibilityStatus.INITIALIZED_EXTERNAL_CARD
                )
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_CAUSE",
                        EntryPointCallback.WHITE_LISTED
                )
                logMessage("external card install success")
                // The result is reported after all three values are stored, and the INIT_EC event
                // follows it.
                notifyResult(
                        EligibilityStatus.INITIALIZED_EXTERNAL_CARD,
                        EntryPointCallback.WHITE_LISTED
                )
                // The success event carries a message but no failure or error flags.
                EventReporter.sendEvent(
                        EventType.INIT_EC,
                        "external card install success",
                        sourceType = SourceType.EXTERNAL_CARD
                )
            }
            "GREY_LISTED" -> {
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_ELIGIBLITY",
                        EligibilityStatus.ELIGIBLE
                )
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_INSTALLATION",
                        EligibilityStatus.INITIALIZED_EXTERNAL_CARD
                )
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_CAUSE",
                        EntryPointCallback.GREY_LISTED
                )
                logMessage("external card install success")
                notifyResult(
                        EligibilityStatus.INITIALIZED_EXTERNAL_CARD,
                        EntryPointCallback.GREY_LISTED
                )
                EventReporter.sendEvent(
                        EventType.INIT_EC,
                        "external card install success",
                        sourceType = SourceType.EXTERNAL_CARD
                )
            }
            "BLACK_LISTED" -> {
                // BLACK_LISTED writes no log line and stores NOT_ELIGIBLE and NOT_INITIALIZED. It
                // is the only status here that sends an event flagged as error and fatal.
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_ELIGIBLITY",
                        EligibilityStatus.NOT_ELIGIBLE
                )
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_INSTALLATION",
                        EligibilityStatus.NOT_INITIALIZED
                )
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_CAUSE",
                        EntryPointCallback.BLACK_LISTED
                )

                notifyResult(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.BLACK_LISTED
                )


                // failure names EntryPoint.BLACK_LISTED, while the stored and reported cause uses
                // EntryPointCallback.BLACK_LISTED.
                EventReporter.sendEvent(
                        EventType.ELI_EC,
                        failure = EntryPoint.BLACK_LISTED,
                        sourceType = SourceType.EXTERNAL_CARD,
                        isError = true,
                        isFatal = true
                )
            }
            else -> {
                // Any other status stores the same values as BLACK_LISTED except for the UNKNOWN
                // cause, and sends no event.
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_ELIGIBLITY",
                        EligibilityStatus.NOT_ELIGIBLE
                )
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_INSTALLATION",
                        EligibilityStatus.NOT_INITIALIZED
                )
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_CAUSE",
                        EntryPointCallback.UNKNOWN
                )
                notifyResult(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.UNKNOWN
                )
            }
        }
    }

    /**
     * Stores the same state as an unrecognized status, but reports BACKEND_COMMUNICATION_ERROR as
     * the cause instead of UNKNOWN.
     */
    override fun onError(message: String?, failure: EntryPoint, cause: EntryPointCallback) {
        PreferenceStore.storeValueInDb(
                "EXTERNAL_CARD",
                "CARD_STATUS_ELIGIBLITY",
                EligibilityStatus.NOT_ELIGIBLE
        )
        PreferenceStore.storeValueInDb(
                "EXTERNAL_CARD",
                "CARD_STATUS_INSTALLATION",
                EligibilityStatus.NOT_INITIALIZED
        )
        PreferenceStore.storeValueInDb(
                "EXTERNAL_CARD",
                "CARD_STATUS_CAUSE",
                EntryPointCallback.UNKNOWN
        )
        notifyResult(
                EligibilityStatus.NOT_INITIALIZED,
                EntryPointCallback.BACKEND_COMMUNICATION_ERROR
        )
    }
}
