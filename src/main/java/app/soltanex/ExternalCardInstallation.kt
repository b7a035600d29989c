package app.soltanex

import android.os.Build
import app.eligibility.EligibilityResponse
import app.eligibility2.EligibilityPresenter
import app.events.EligibilityEvent
import app.prefs.PreferenceStore
import app.sdkutils.DeviceInfo
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.a0_2
import com.cysafen.sdk.ugap.common.entrypoint.a_2
import com.cysafen.sdk.ugap.common.entrypoint.c0_2
import com.cysafen.sdk.ugap.common.entrypoint.x
import sdk.startup.FlowStep

class ExternalCardInstallation :
    FlowStep(a0_2.EXTERNAL_CARD),
    EligibilityPresenter.IEligibility {

    override var stepName = "ExternalCardInstallation"

    override fun runStep() {
        val presenter = EligibilityPresenter()
        presenter.attachView(this)
        val name = DeviceInfo.deviceModel
        val osVersion = Build.VERSION.RELEASE
        presenter.checkEligibility(name, osVersion)
    }

    override fun supports(sourceType: a0_2) = sourceType == a0_2.EXTERNAL_CARD

    override fun onSuccess(eligibilityResponse: EligibilityResponse) {

        logMessage(
                "ExternalCardCheckEligiblityRemotePresenter.checkEligility success " +
                        eligibilityResponse.status
        )
        when (eligibilityResponse.status) {
            "WHITE_LISTED" -> {
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_ELIGIBLITY",
                        c0_2.ELIGIBLE
                )
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_INSTALLATION",
                        c0_2.INITIALIZED_EXTERNAL_CARD
                )
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_CAUSE",
                        a_2.WHITE_LISTED
                )
                logMessage("external card install success")
                notifyResult(
                        c0_2.INITIALIZED_EXTERNAL_CARD,
                        a_2.WHITE_LISTED
                )
                EventReporter.sendEvent(
                        EligibilityEvent.INIT_EC,
                        "external card install success",
                        sourceType = a0_2.EXTERNAL_CARD
                )
            }
            "GREY_LISTED" -> {
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_ELIGIBLITY",
                        c0_2.ELIGIBLE
                )
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_INSTALLATION",
                        c0_2.INITIALIZED_EXTERNAL_CARD
                )
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_CAUSE",
                        a_2.GREY_LISTED
                )
                logMessage("external card install success")
                notifyResult(
                        c0_2.INITIALIZED_EXTERNAL_CARD,
                        a_2.GREY_LISTED
                )
                EventReporter.sendEvent(
                        EligibilityEvent.INIT_EC,
                        "external card install success",
                        sourceType = a0_2.EXTERNAL_CARD
                )
            }
            "BLACK_LISTED" -> {
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_ELIGIBLITY",
                        c0_2.NOT_ELIGIBLE
                )
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_INSTALLATION",
                        c0_2.NOT_INITIALIZED
                )
                PreferenceStore.storeValueInDb(
                        "EXTERNAL_CARD",
                        "CARD_STATUS_CAUSE",
                        a_2.BLACK_LISTED
                )

                notifyResult(
                        c0_2.NOT_INITIALIZED,
                        a_2.BLACK_LISTED
                )


                EventReporter.sendEvent(
                        EligibilityEvent.ELI_EC,
                        failure = x.BLACK_LISTED,
                        sourceType = a0_2.EXTERNAL_CARD,
                        isError = true,
                        isFatal = true
                )
            }


        }
    }

    override fun onError(message: String?, failure: x, cause: a_2) {
        PreferenceStore.storeValueInDb(
                "EXTERNAL_CARD",
                "CARD_STATUS_ELIGIBLITY",
                c0_2.NOT_ELIGIBLE
        )
        PreferenceStore.storeValueInDb(
                "EXTERNAL_CARD",
                "CARD_STATUS_INSTALLATION",
                c0_2.NOT_INITIALIZED
        )
        PreferenceStore.storeValueInDb(
                "EXTERNAL_CARD",
                "CARD_STATUS_CAUSE",
                a_2.UNKNOWN
        )
        notifyResult(
                c0_2.NOT_INITIALIZED,
                a_2.BACKEND_COMMUNICATION_ERROR
        )
    }
}
