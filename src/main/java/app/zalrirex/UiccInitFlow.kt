/*
 * Checks a ticketing instance recorded as installed on the SIM and deletes it when the selection
 * reply flags it. runStep reads the SIM installation key that EseInitFlow writes. Only
 * INITIALIZED_UICC leads to sending SELECT_DF_TICKETING_APDU to SourceType.SIM, and every other
 * status ends the step at once with notifyDone.
 */
package app.zalrirex

import app.nfc.errors.MelrodexManager
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import flow.service.AbstractFlowService
import sdk.startup.RetryFlowStep

/**
 * The parent step is constructed with SourceType.SIM, while supports below also accepts
 * SourceType.ESE.
 */
class UiccInitFlow(flowService: AbstractFlowService) : RetryFlowStep(SourceType.SIM, flowService) {

    var flowName = "UICCInitialization"

    override fun supports(sourceType: SourceType): Boolean {
        // Same rule as EseInitFlow.supports: ESE and SIM yield true, anything else false.
        return sourceType == SourceType.ESE || sourceType == SourceType.SIM
    }

    override fun runStep() {
        val uiccEligibility = PreferenceStore.getObjectInDb(
            "SIM",
            "CARD_STATUS_ELIGIBLITY", EligibilityStatus::class.java, EligibilityStatus.NOT_ELIGIBLE
        )
        val eseEligibility = PreferenceStore.getObjectInDb(
            "ESE",
            "CARD_STATUS_ELIGIBLITY", EligibilityStatus::class.java, EligibilityStatus.NOT_ELIGIBLE
        )
        val eseCause = PreferenceStore.getObjectInDb(
            "ESE",
            "CARD_STATUS_CAUSE", EntryPointCallback::class.java,
            EntryPointCallback.NO_CAUSE
        )
        val cardStatus = PreferenceStore.getObjectInDb(
            "SIM",
            "CARD_STATUS_INSTALLATION", EligibilityStatus::class.java,
            EligibilityStatus.NOT_INITIALIZED
        )
        // On a store with no SIM installation key the default NOT_INITIALIZED applies, so this
        // test fails and the step ends at notifyDone below.
        if (cardStatus == EligibilityStatus.INITIALIZED_UICC) {
            MelrodexManager.sendApdu(
                SourceType.SIM,
                listOf(CommandApdu.SELECT_DF_TICKETING_APDU.mBytes),
                shouldTerminate = true,
                success = { mutableList: MutableList<ByteArray> ->
                    val responseApduList = mutableList.map {
                        ResponseApdu(it, 1)
                    }
                    if (responseApduList.isEmpty()) {
                        EventReporter.logMessage("sendApdu SELECT_DF_TICKETING_APDU Error")
                        notifyDone()
                    } else {
                        // if uicc equal 1 we need to call deleteInstanceWithPackage
                        val uicc = if (responseApduList[1].getHexData().length > 31) responseApduList[1].getHexData()[31].toString() else ""
                        // The flag is the character at index 31 of the second reply's hex string.
                        // Strings shorter than 32 characters give "" and reach notifyDone.
                        if (uicc == "1") {
                            // Deletion success records the SIM as not eligible and not
                            // initialized, with cause INCOMPATIBLE_SE, so the next run ends at
                            // once and EseInitFlow no longer takes its INITIALIZED_UICC path. On
                            // error nothing is written, INITIALIZED_UICC stays, and the next run
                            // checks again.
                            MelrodexManager.deleteInstanceWithPackage(success = {
                                EventReporter.logMessage("deleteInstanceWithPackage Success")
                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_ELIGIBLITY", EligibilityStatus.NOT_ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_INSTALLATION", EligibilityStatus.NOT_INITIALIZED
                                )
                                PreferenceStore.storeValueInDb("SIM", "CARD_STATUS_CAUSE", EntryPointCallback.INCOMPATIBLE_SE)
                                notifyResult(EligibilityStatus.NOT_INITIALIZED)
                            }, error = {
                                EventReporter.logMessage("deleteInstanceWithPackage Error $it")
                                notifyResult(EligibilityStatus.NOT_INITIALIZED)
                            })
                        } else {
                            // A flag other than "1" keeps INITIALIZED_UICC recorded and writes
                            // nothing.
                            notifyDone()
                        }
                    }
                },
                error = { errorCode, errorCause ->
                    EventReporter.logMessage("sendApdu SELECT_DF_TICKETING_APDU Error $errorCode : $errorCause")
                    notifyDone()
                })
        } else {
            notifyDone()
        }
    }

    override fun getStepName(): String {
        // The name comes from flowName, so a reassignment changes what is reported here.
        return flowName
    }
}
