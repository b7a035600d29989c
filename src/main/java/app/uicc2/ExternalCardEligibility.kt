/*
 * Decides whether the external-card source may proceed, first with a local device check and then
 * with a remote lookup. runStep stops early when the device lacks host card emulation. Otherwise
 * it registers this object as the listener of a new EligibilityPresenter and sends it the device
 * model and the Android release. The presenter answers through onSuccess or onError, which store
 * eligibility and cause under the "EXTERNAL_CARD" group of PreferenceStore and report a result
 * through notifyResult. onError also reads a stored installation status, so its outcome depends on
 * values already in the store.
 */
package app.uicc2

import android.os.Build
import com.cysafen.sdk.ugap.eligibility.entity.ExternalCardCheckEligibilityResponse
import app.eligibility2.EligibilityPresenter
import app.prefs.PreferenceStore
import app.sdkutils.DeviceInfo
import app.sdkutils.EventReporter
import app.state4.AppState
import com.cysafen.sdk.ugap.common.entrypoint.CardStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.events.EventType
import flow.service.AbstractFlowService
import sdk.startup.FlowStep

class ExternalCardEligibility(flowService: AbstractFlowService) : FlowStep(SourceType.EXTERNAL_CARD, flowService), EligibilityPresenter.Listener {

    /**
     * Returned unchanged by getStepName as this step's name.
     */
    private var flowName: String = "ExternalCardEligibility"

    /**
     * Android system feature name for host card emulation, tested through
     * PackageManager.hasSystemFeature.
     */
    private val nfcFeature = "android.hardware.nfc.hce"

    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.EXTERNAL_CARD
    }

    override fun runStep() {
        // The double-bang throws NullPointerException if AppState holds no context, so the context
        // must be set before this step runs.
        val context = AppState.context!!
        if (!context.packageManager.hasSystemFeature(nfcFeature)) {
            logMessage("not eligible : nfc unavailable")
            val cardStatus = CardStatus.NOT_ELIGIBLE
            PreferenceStore.storeValueInDb(
                "EXTERNAL_CARD",
                "CARD_STATUS_ELIGIBLITY",
                cardStatus
            )
            // The stored eligibility is NOT_ELIGIBLE, but the reported status is NOT_INITIALIZED,
            // paired with the NFC_UNAVAILABLE cause.
            notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.NFC_UNAVAILABLE)
            // Without HCE support the backend check is skipped
            EventReporter.buildAndSendEvent(
                EventType.ELI_EC, null, null, null, SourceType.EXTERNAL_CARD, false, cardStatus, null, true
            )
            // Returning here means no presenter is created, so neither onSuccess nor onError runs
            // for this step.
            return
        }

        logMessage("local eligible")

        val presenter = EligibilityPresenter()
        // The listener is attached before checkEligibility so that the reply reaches onSuccess or
        // onError on this instance.
        presenter.attachListener(this)
        presenter.checkEligibility(DeviceInfo.getDeviceModel(), Build.VERSION.RELEASE)
    }

    override fun onSuccess(response: ExternalCardCheckEligibilityResponse) {
        logMessage("ExternalCardCheckEligiblityRemotePresenter.checkEligility success ${response.status}")
        // Matching uses exact status strings. Any other value, including a different letter case,
        // matches no branch, so nothing is stored or reported.
        when (response.status) {
            "WHITE_LISTED" -> {
                val cardStatus = CardStatus.ELIGIBLE
                PreferenceStore.storeValueInDb(
                    "EXTERNAL_CARD",
                    "CARD_STATUS_ELIGIBLITY",
                    cardStatus
                )
                PreferenceStore.storeValueInDb(
                    "EXTERNAL_CARD",
                    "CARD_STATUS_CAUSE",
                    EntryPointCallback.WHITE_LISTED
                )
                // White-listed and grey-listed devices take the same path: an in-progress ELIGIBLE
                // notice first, then the final INITIALIZED_EXTERNAL_CARD result. Only the stored
                // and reported cause tells them apart.
                notifyInProgress(CardStatus.ELIGIBLE)
                notifyResult(CardStatus.INITIALIZED_EXTERNAL_CARD, EntryPointCallback.WHITE_LISTED)
            }
            "GREY_LISTED" -> {
                val cardStatus = CardStatus.ELIGIBLE
                PreferenceStore.storeValueInDb(
                    "EXTERNAL_CARD",
                    "CARD_STATUS_ELIGIBLITY",
                    cardStatus
                )
                PreferenceStore.storeValueInDb(
                    "EXTERNAL_CARD",
                    "CARD_STATUS_CAUSE",
                    EntryPointCallback.GREY_LISTED
                )
                notifyInProgress(CardStatus.ELIGIBLE)
                notifyResult(CardStatus.INITIALIZED_EXTERNAL_CARD, EntryPointCallback.GREY_LISTED)
            }
            "BLACK_LISTED" -> {
                // Unlike the two eligible branches, a black-listed answer sends an event before it
                // stores NOT_ELIGIBLE, and it sends no in-progress notice.
                EventReporter.buildAndSendEvent(
                    EventType.ELI_EC,
                    null,
                    null,
                    EntryPoint.BLACK_LISTED,
                    SourceType.EXTERNAL_CARD,
                    true,
                    null,
                    null,
                    true
                )
                PreferenceStore.storeValueInDb(
                    "EXTERNAL_CARD",
                    "CARD_STATUS_ELIGIBLITY",
                    CardStatus.NOT_ELIGIBLE
                )
                PreferenceStore.storeValueInDb(
                    "EXTERNAL_CARD",
                    "CARD_STATUS_CAUSE",
                    EntryPointCallback.BLACK_LISTED
                )
                notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.BLACK_LISTED)
            }
        }
    }

    override fun onError(message: String?, failure: EntryPoint, cause: EntryPointCallback) {
        logMessage("ExternalCardCheckEligiblityRemotePresenter.checkEligility failure $message - ${failure.name}")

        // Falls back to NOT_INITIALIZED when nothing is stored, which sends the error to the
        // not-eligible branch below.
        val storedStatus = PreferenceStore.getObjectInDb(
            "EXTERNAL_CARD",
            "CARD_STATUS_INSTALLATION",
            CardStatus::class.java,
            CardStatus.NOT_INITIALIZED
        )
        // Read here but used only when the stored status is INITIALIZED_EXTERNAL_CARD. Its default
        // is NO_CAUSE.
        val storedCause = PreferenceStore.getObjectInDb(
            "EXTERNAL_CARD",
            "CARD_STATUS_CAUSE",
            EntryPointCallback::class.java,
            EntryPointCallback.NO_CAUSE
        )
        if (storedStatus == CardStatus.INITIALIZED_EXTERNAL_CARD) {
            // An already initialized card stays eligible despite the backend error
            notifyResult(CardStatus.ELIGIBLE, storedCause)
        } else {
            val cardStatus = CardStatus.NOT_ELIGIBLE
            PreferenceStore.storeValueInDb(
                "EXTERNAL_CARD",
                "CARD_STATUS_ELIGIBLITY",
                cardStatus
            )
            // The cause from the presenter is stored, while the listener is told
            // BACKEND_COMMUNICATION_ERROR. So the stored cause and the reported cause can differ
            // for the same error.
            PreferenceStore.storeValueInDb(
                "EXTERNAL_CARD",
                "CARD_STATUS_CAUSE",
                cause
            )
            notifyResult(
                CardStatus.NOT_ELIGIBLE,
                EntryPointCallback.BACKEND_COMMUNICATION_ERROR
            )
            // failure goes in the event's entry-point position, the same position where the
            // black-listed event passes EntryPoint.BLACK_LISTED.
            EventReporter.buildAndSendEvent(
                EventType.ELI_EC, null, null, failure, SourceType.EXTERNAL_CARD, true, null, null, true
            )
        }
    }

    override fun getStepName(): String {
        return flowName
    }
}
